/*
 * Writes a sorted archive to a file through a buffer. Entries go into a first section of kind
 * 0x72, and records go into a later section of kind 103. When indexing is on, a section of kind
 * 0x6F maps each object id to the positions of the entries that named it. begin2 must run first,
 * and the first addRecord closes the entry section through startSection. Each Section packs items
 * into the shared pendingBlock and notes where each full block starts. On flush it builds index
 * levels over those notes. finish writes a footer holding the section positions and a CRC32.
 */
package archive.writer;

import model.BaseId;
import model.CleanupHelper;
import model.EntryMeta;
import model.ObjectId;
import model.RecordingUtils;
import model.Ref;
import model.ShortId;

import widget.BottomSheetContent;

import util.ByteUtils;
import diagnostics.Diagnostics;
import collections.ListUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.zip.CRC32;

public final class ArchiveWriter {

	public final FileOutputStream stream;
	public AdbConnectState config;

	/**
	 * Settings copied from config by begin2, which also fills in their defaults.
	 */
	public boolean indexed;
	public int chunkSize;
	public int blockSize;
	public int maxDepth;
	public int maxPending;
	public boolean compressed;

	/**
	 * Null before begin2 and after finish; begin2 checks it to reject a second call.
	 */
	public ScreenNode outputBuffer;
	/**
	 * Previous record and entry, kept so each new key can be checked to be strictly greater.
	 */
	public Block.RecordItem lastRecord;
	public Block.EntryItem lastEntry;
	/**
	 * Block being filled, shared by all sections, so only one section writes at a time.
	 */
	public Block pendingBlock;

	/**
	 * Object id to position table, built only when indexed and released once the id index is
	 * written.
	 */
	public RecordingUtils<IndexEntry> entryTable;
	public Section currentSection;
	public Section nextSection;
	public Section activeSection;
	/**
	 * Abbreviation length chosen for the id index, at most 20, packed into the low 5 bits of a
	 * footer field.
	 */
	public int sectionLevel;
	public Footer finishedPart;
		/**
		 * Subtracted from each entry id before storing; ids below it are rejected.
		 */
		public long baseOffset;
		public long totalSize;

	public final class Section {
		/**
		 * Output position when the section was created; finish stores it in the footer.
		 */
		public final long start;
		public final Segment segment;
		/**
		 * Count of appended items; for the id index it is set to the number of ids.
		 */
		public long written;
		/**
		 * Bytes from start to the end of the section's index, set by flushSection.
		 */
		public long length;

		public Section(byte segmentKind) {
			segment = new Segment(segmentKind);
			start = outputBuffer.out.position;
		}

		/**
		 * Starts a fresh block sized by the room left under the buffer limit, e.g. a limit of 8192
		 * with 24 bytes buffered gives 8168. An item that will not fit even an empty block raises
		 * DecodeException.
		 */
		public final void writeItem(Block.Item item) throws DecodeException {
			byte kind = item.kind();
			pendingBlock = new Block(kind, segment.kind, outputBuffer.limit - outputBuffer.count, maxDepth);
			if (!pendingBlock.tryAdd(item, true)) {
				int neededSize = item.encodedSize();
				throw new DecodeException();
			}
		}

		public final void flushSection() throws IOException {
			closeSegment();
			pendingBlock = null;
			// Up to 4 block positions may stay unindexed in the compressed entry section, and 1
			// elsewhere; beyond that an index is built.
			int maxSegmentsAllowed = segment == currentSection.segment && compressed ? 4 : 1;
			if (segment.items.size() + (pendingBlock != null ? 1 : 0) > maxSegmentsAllowed) {
				byte parentKind = segment.kind;
				boolean sectionTransition = parentKind == 114 || parentKind == 111;

				if (sectionTransition) {
					// Kinds 114 and 111 start their index on a block boundary.
					outputBuffer.padToBlock();
				}

				long startOffset = outputBuffer.out.position;
				List items = segment.items;
				segment.count = 1;

				// Build index levels until the top level fits into a single block
				while (true) {
					// Each pass builds one more level from the previous level's block positions.
					// It ends when a level fits in one block or maxPending levels exist.
					if (maxPending == 0 || segment.count < maxPending) {
						Section nextLevel = new Section(parentKind);
						for (Block.Item item : (List<Block.Item>) items) {
							nextLevel.append(item);
						}

						Segment parentSegment = nextLevel.segment;

						if (!parentSegment.items.isEmpty()) {
							nextLevel.closeSegment();
							byte pendingKind = pendingBlock.kind;
							boolean needsFlush = pendingKind == 114 || pendingKind == 111;

							if (needsFlush) {
								outputBuffer.padToBlock();
							} else {
								byte pendingParentKind = pendingBlock.parentKind;
								if (pendingKind == 105 && (pendingParentKind == 114 || pendingParentKind == 111)) {
									outputBuffer.padToBlock();
								}
							}

							pendingBlock = null;
							items = parentSegment.items;
						} else {
							// The level fit in a single block, so that block becomes the root and
							// its offset is kept.
							segment.offset = outputBuffer.out.position;
							pendingBlock.flush(outputBuffer);
							pendingBlock = null;
							items = null;
						}
					} else {
						// Level limit reached: all remaining positions go into one kind-105 block
						// whose 0xFFFFFF limit lets them fit.
						Block superBlock = new Block((byte) 105, parentKind, 0xFFFFFF, Math.max(maxDepth, items.size() / 65535));
						for (Block.Item item : (List<Block.Item>) items) {
							if (!superBlock.tryAdd(item, true)) {
								int i = item.encodedSize();
								throw new DecodeException();
							}
						}
						segment.offset = outputBuffer.out.position;
						superBlock.flush(outputBuffer);
						items = null;
					}
					if (items == null) {
						break;
					}
					++segment.count;
				}
				// Total bytes of all index levels; the positions are dropped now that they are
				// written.
				segment.size = (int) (outputBuffer.out.position - startOffset);
				segment.items = null;
			}
			length = outputBuffer.out.position - start;
		}

		/**
		 * Ends the pending block by recording a key from its items with the position where the
		 * block starts, then writing the block, so an index entry points at the block's start.
		 */
		public final void closeSegment() throws IOException {
			Block activeBlock = pendingBlock;
			byte[] lastItemKey = ((Block.Item) ListUtils.elementFromEnd(1, activeBlock.capacity)).key;
			segment.items.add(new Block.Location(lastItemKey, outputBuffer.out.position));
			activeBlock.flush(outputBuffer);
		}

		public final long append(Block.Item item) throws IOException {
			if (pendingBlock == null) {
				writeItem(item);
			} else {
				// An indexed item gets its entry size zeroed when 9 plus its encoded size exceeds
				// the block limit.
				if (item instanceof Block.IndexedItem && 9 + item.encodedSize() > pendingBlock.limit) {
					((Block.IndexedItem) item).entry.size = 0;
				}
				boolean addSuccess = pendingBlock.tryAdd(item, true);
				if (!addSuccess) {
					// A full block may grow once. Failing that it is closed and a new block
					// started, on a block boundary for kinds 114 and 111 and for kind 105 under
					// them.
					if (!(pendingBlock.canGrow() && pendingBlock.tryAdd(item, false))) {
						closeSegment();
						byte parentKind = pendingBlock.kind;
						boolean sectionTransition = parentKind == 114 || parentKind == 111;
						if (!sectionTransition) {
							byte grandParentKind = pendingBlock.parentKind;
							if (parentKind == 105) {
								if (grandParentKind == 114 || grandParentKind == 111) {
									sectionTransition = true;
								}
							}
						}
						if (sectionTransition) {
							outputBuffer.padToBlock();
						}
						writeItem(item);
					}
				}
			}
			// The returned output position is what addEntry records as the entry's location.
			++written;
			return outputBuffer.out.position;
		}
	}

	public ArchiveWriter(AdbConnectState config, FileOutputStream stream) {
		this.config = config;
		this.stream = stream;
	}

	public static void throwDuplicate(Block.Item first, Block.Item second) {
		Diagnostics.check();
		String message = MessageFormat.format(null, new String(first.key, StandardCharsets.UTF_8), new String(second.key, StandardCharsets.UTF_8));
		throw new IllegalArgumentException(message);
	}

	/**
	 * Holds each closed block's key and start position. After indexing it holds the root offset,
	 * the level count and the index size instead.
	 */
	public final class Segment {
		public final byte kind;
		public int size;
		public int count;
		public long offset;
		public ArrayList items;

		public Segment(byte kind) {
			items = new ArrayList();
			this.kind = kind;
		}
	}

	/**
	 * Table entry for one object id, listing the positions of entries that referenced it; the list
	 * starts with room for 2.
	 */
	public static final class IndexEntry extends CleanupHelper.Entry {
		public final BottomSheetContent index;

		public IndexEntry(ObjectId objectId) {
			super(objectId);
			BottomSheetContent result = new BottomSheetContent(1);
			result.elements = new long[2];
			index = result;
		}
	}

	public final void begin2() {
		if (outputBuffer != null) {
			throw new IllegalStateException("begin() called twice.");
		}

		blockSize = config.blockSize;
		chunkSize = config.chunkSize;
		maxDepth = config.maxDepth;
		maxPending = config.maxPending;
		compressed = config.compressed;
		indexed = config.indexed;

		// blockSize must fit in 24 bits because writeHeader ORs it beneath the 0x1000000 flag.
		if (blockSize <= 0) {
			blockSize = 4096;
		} else if (blockSize > 0xFFFFFF) {
			throw new IllegalArgumentException();
		}
		if (chunkSize <= 0) {
			// With the default blockSize of 4096, chunks become 8192 bytes, and maxDepth becomes
			// 16 since 4096 is under 60 KiB.
			chunkSize = 2 * blockSize;
		}

		if (maxDepth <= 0) {
			maxDepth = blockSize < 60 * 1024 ? 16 : 64;
		}

		outputBuffer = new ScreenNode(stream, blockSize, compressed);
		currentSection = new Section((byte) 0x72);

		if (indexed) {
			// Starts with 2048 slots and grows when half of them are filled.
			RecordingUtils<IndexEntry> table = new RecordingUtils<>();
			table.growAt = 1024;
			table.mask = 2047;
			table.table = new ObjectId[2048];
			entryTable = table;
		}

		byte[] hdr = new byte[24];
		writeHeader(hdr);
		outputBuffer.write(hdr, 0, hdr.length);
	}

	/**
	 * Runs before every record but acts only the first time. It closes the entry section and any
	 * id index, and writes the header straight out if nothing else was written. It then raises the
	 * buffer limit to chunkSize and opens the record section.
	 */
	public final void startSection() throws IOException {
		if (activeSection == null) {
			flushPending();
			if (outputBuffer.count == 24 && outputBuffer.out.position == 0) {
				outputBuffer.out.write(outputBuffer.buffer, 0, outputBuffer.count);
				outputBuffer.count = 0;
			}
			outputBuffer.limit = chunkSize;
			activeSection = new Section((byte) 103);
		}
	}

	// Header: magic, flags word, then two 64-bit offsets
	public final void writeHeader(byte[] buf) {
		System.arraycopy(AiChatRepositoryImpl.MAGIC, 0, buf, 0, 4);
		// The block size appears here only when compressed; begin2 keeps it below 0x1000000 so it
		// never overlaps the flag bit.
		int flags = 0x1000000 | (compressed ? blockSize : 0);
		ByteUtils.putInt(4, flags, buf);
		ByteUtils.putLong(8, baseOffset, buf);
		ByteUtils.putLong(16, totalSize, buf);
	}

	/**
	 * Closes whatever section is still open, appends the footer, flushes all buffered bytes and
	 * releases the buffer, table and sections.
	 */
	public final void finish() throws IOException {
		flushPending();
		if (pendingBlock != null && pendingBlock.kind == 103) {
			activeSection.flushSection();
		}

		// Footer: header copy, section positions, then a CRC32 over everything before it
		byte[] footer = new byte[24 + 8 + 8 + 8 + 8 + 8 + 4];
		writeHeader(footer);
		// Write offset: 24 after the header copy, then 64 after five 8-byte positions, where the
		// 4-byte CRC goes for a 68-byte footer.
		int pos = 24;

		long rootOffset = currentSection != null && currentSection.segment != null ? currentSection.segment.offset : 0;
		ByteUtils.putLong(pos, rootOffset, footer);
		pos += 8;

		rootOffset = nextSection != null ? nextSection.start : 0;
		// The id index start is shifted left 5 bits so sectionLevel, at most 20, fits in the low
		// bits.
		rootOffset = rootOffset << 5;
		rootOffset |= sectionLevel;
		ByteUtils.putLong(pos, rootOffset, footer);
		pos += 8;

		rootOffset = nextSection != null && nextSection.segment != null ? nextSection.segment.offset : 0;
		ByteUtils.putLong(pos, rootOffset, footer);
		pos += 8;

		rootOffset = activeSection != null ? activeSection.start : 0;
		ByteUtils.putLong(pos, rootOffset, footer);
		pos += 8;

		rootOffset = activeSection != null && activeSection.segment != null ? activeSection.segment.offset : 0;
		ByteUtils.putLong(pos, rootOffset, footer);
		pos += 8;

		CRC32 crc32 = new CRC32();
		crc32.update(footer, 0, pos);
		ByteUtils.putInt(pos, (int) crc32.getValue(), footer);
		outputBuffer.write(footer, 0, footer.length);

		// Remaining buffered bytes go straight to the output, then any deflater is ended.
		outputBuffer.out.write(outputBuffer.buffer, 0, outputBuffer.count);
		outputBuffer.count = 0;

		if (outputBuffer.deflater != null) {
			outputBuffer.deflater.end();
		}

		finishedPart = new Footer(this, outputBuffer);
		outputBuffer = null;
		entryTable = null;
		pendingBlock = null;
		currentSection = null;
		nextSection = null;
		activeSection = null;
	}

	/**
	 * Keeps the base offset and the number of entries appended to the entry section.
	 */
	public static final class Footer {
		public final long start;
		public final long end;

		public Footer(ArchiveWriter writer, ScreenNode buffer) {
			int blockSize = writer.blockSize;
			start = writer.baseOffset;
			long pos = buffer.out.position;
			Section section = writer.currentSection;
			end = section.written;
			int segmentSize = section.segment.size;
		}
	}

	/**
	 * Acts only when the pending block belongs to the entry section. It flushes that section and,
	 * when indexed and ids exist, writes the id index.
	 */
	public final void flushPending() throws IOException {
		Block block = pendingBlock;
		if (block == null) {
			return;
		}

		if (block.kind == 0x72) {
			currentSection.flushSection();
			if (indexed && entryTable.size != 0 && currentSection.segment.size > 0) {
				List entries = new ArrayList(entryTable.size);
				int idx1 = 0;
				// Walks table slots in order, skipping empty ones, until all size entries are
				// collected.
				for (int idx0 = 0; idx0 < entryTable.size; ) {
					for (; ; ++idx1) {
						if (idx1 >= entryTable.table.length) {
							throw new NoSuchElementException();
						}
						ObjectId id = entryTable.table[idx1];
						if (id != null) {
							++idx0;
							entries.add((IndexEntry) id);
							++idx1;
							break;
						}
					}
				}
				// Sorted so the id index receives ascending keys.
				Collections.sort(entries);
				entryTable = null;

				int n = entries.size();
				double logSize = Math.log(n);
				double logBase = Math.log(8);
				// The starting length comes from log base 8 of the count. For 1000 ids, ln 1000 /
				// ln 8 ≈ 3.32 truncates to 3, so k starts at 6.
				int maxDepth = Math.max(2, (int) (logSize / logBase));
				float loadFactor = 0.75f;
				int hashMapCapacity = (int) (n * loadFactor);
				HashSet<ShortId> seen = new HashSet<>(hashMapCapacity);
				int k;
				boolean duplicate;
				// Grow the abbreviation length until all ids are unique, up to 20
				do {
					k = maxDepth * 2;
					duplicate = false;
					for (IndexEntry entry : (List<IndexEntry>) entries) {
						int val0 = ShortId.mask(k, 1, entry.word1);
						int val1 = ShortId.mask(k, 2, entry.word2);
						int val2 = ShortId.mask(k, 3, entry.word3);
						int val3 = ShortId.mask(k, 4, entry.word4);
						int val4 = ShortId.mask(k, 5, entry.word5);
						ShortId key = new ShortId(k, val0, val1, val2, val3, val4);
						if (!seen.add(key)) {
							duplicate = true;
							break;
						}
					}
					// On a clash the length rises by one and the test repeats; at 20 it stops even
					// if clashes remain.
					if (duplicate) {
						if (++maxDepth < 20) {
							seen.clear();
						} else {
							maxDepth = 20;
							duplicate = false;
						}
					}
				} while (duplicate);

				sectionLevel = maxDepth;
				// The id index begins on a block boundary.
				outputBuffer.padToBlock();
				nextSection = new Section((byte) 0x6F);
				nextSection.written = n;
				for (IndexEntry entry : (List<IndexEntry>) entries) {
					nextSection.append(new Block.IndexedItem(sectionLevel, entry, entry.index));
				}
				nextSection.flushSection();
			}
			entryTable = null;
		}
	}

	/**
	 * Needs entryTable, so it is only reached when indexed, and null ids are ignored. It finds or
	 * inserts the id's entry, then adds pos unless already listed.
	 */
	public final void recordOffset(ObjectId objectId, long pos) {
		if (objectId == null) {
			return;
		}

		// Open-addressing lookup with linear probing
		IndexEntry entry = null;
		for (int i0 = entryTable.mask & objectId.word1; ; ++i0, i0 &= entryTable.mask) {
			ObjectId candidate = entryTable.table[i0];
			if (candidate == null) {
				break;
			}
			if (BaseId.isEqual(candidate, objectId)) {
				entry = (IndexEntry) candidate;
				break;
			}
		}
		if (entry == null) {
			entry = new IndexEntry(objectId);
			// The table doubles once size reaches half its slots, e.g. 1024 of 2048, and every id
			// is reinserted under the new mask.
			if (++entryTable.size == entryTable.growAt) {
				RecordingUtils<IndexEntry> pt = entryTable;
				ObjectId[] ptable = pt.table;
				int newSize = ptable.length << 1;
				pt.growAt = newSize >> 1;
				pt.mask = newSize - 1;
				pt.table = new ObjectId[newSize];
				for (int i = 0; i < ptable.length; ++i) {
					if (ptable[i] != null) {
						for (int idx = ptable[i].word1 & pt.mask; ; ++idx, idx &= pt.mask) {
							if (pt.table[idx] == null) {
								pt.table[idx] = ptable[i];
								break;
							}
						}
					}
				}
			}
			for (int idx = entry.word1 & entryTable.mask; ; ++idx, idx &= entryTable.mask) {
				if (entryTable.table[idx] == null) {
					entryTable.table[idx] = entry;
					break;
				}
			}
		}

		for (int i = 0; i < entry.index.size; ++i) {
			if (((long[]) entry.index.elements)[i] == pos) {
				return;
			}
		}

		// The position list grows to (length + 16) * 3 / 2, e.g. from 2 to 27.
		if (entry.index.size == ((long[]) entry.index.elements).length) {
			long[] m = new long[(((long[]) entry.index.elements).length + 16) * 3 / 2];
			System.arraycopy(((long[]) entry.index.elements), 0, m, 0, entry.index.size);
			entry.index.elements = m;
		}
		((long[]) entry.index.elements)[entry.index.size++] = pos;

	}

	/**
	 * A null message is stored as empty, and record keys must rise strictly.
	 */
	public final void addRecord(String commitId, long tip, EntryMeta meta, ObjectId changedefHash, ObjectId commitHash, String message) throws IOException {
		if (message == null) {
			message = "";
		}
		startSection();

		var item = new Block.RecordItem(commitId, tip, meta, changedefHash, commitHash, message);
		if (lastRecord != null) {
			if (Block.compareKeys(lastRecord.key, lastRecord.key.length, item.key, 0, item.key.length) >= 0) {
				throwDuplicate(lastRecord, item);
			}
		}

		lastRecord = item;
		activeSection.append(item);
	}

	public final void addEntry(Ref ref, long id) throws IOException {
		// Ids are stored relative to baseOffset, e.g. base 100 and id 105 store 5.
		if (id < baseOffset) {
			throw new IllegalArgumentException();
		}
		id -= baseOffset;
		var item = new Block.EntryItem(ref, id);
		if (lastEntry != null && Block.compareKeys(lastEntry.key, lastEntry.key.length, item.key, 0, item.key.length) >= 0) {
			throwDuplicate(lastEntry, item);
		}

		lastEntry = item;
		long tip = currentSection.append(item);
		// Symbolic refs are not indexed; both the object id and the peeled id map to the entry's
		// position.
		if (indexed && !ref.isSymbolic()) {
			recordOffset(ref.getObjectId(), tip);
			recordOffset(ref.getPeeledObjectId(), tip);
		}
	}
}
