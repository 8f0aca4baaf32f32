// Second piece of AppDatabase_Impl (split out): the DAO getters whose DAO classes do not compile
// yet (the explore DAOs, the device DAO and the proposal DAO). Their lines join AppDatabase_Impl
// when those DAOs build.
/*
  @Volatile
  @JvmField
  var _licenseDao: DaoFactory? = null

  @Volatile
  @JvmField
  var _installedAppDao: GateKind? = null

  @Volatile
  @JvmField
  var _explorerMapEntryDao: ExplorerMapEntryDao? = null

  @Volatile
  @JvmField
  var _explorerNoteDao: ExplorerDao_Impl? = null

  @Volatile
  @JvmField
  var _explorerProposalDao: AdbConnectPort? = null

  /**
   * The DAO is created lazily, once per database instance. The unlocked check is the fast path.
   * The repeated check under the lock stops two threads that both passed the first check from each
   * building an instance.
     /**
   * Same once-only pattern; the cached instance is a DaoFactory.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }

  _typeConvertersMap.put(app.data.dao.ExplorerDao::class.java, emptyList())
*/
  public override fun licenseDao(): DeviceDao {
    if (_installedAppDao != null) return _installedAppDao!!
    synchronized(this) {
      if (_installedAppDao == null) {
        _installedAppDao = GateKind(this)
      }
      return _installedAppDao!!
    }
  }

  /**
   * This getter returns the com.garroro.app.data.explore ExplorerDao, which is a different type
   * from the dao.ExplorerDao returned by explorerDao. The cached instance is an ExplorerDao_Impl.
     /**
   * Same once-only pattern; the cached instance is a DaoFactory.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }

  _typeConvertersMap.put(app.data.dao.ExplorerDao::class.java, emptyList())
*/
  public override fun explorerScreenDao(): com.garroro.app.data.explore.ExplorerDao {
    if (_explorerNoteDao != null) return _explorerNoteDao!!
    synchronized(this) {
      if (_explorerNoteDao == null) {
        _explorerNoteDao = ExplorerDao_Impl(this)
      }
      return _explorerNoteDao!!
    }
  }

  /**
   * Same once-only pattern; the cached instance is an AdbConnectPort.
     /**
   * Same once-only pattern; the cached instance is a DaoFactory.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }

  _typeConvertersMap.put(app.data.dao.ExplorerDao::class.java, emptyList())
*/
  public override fun explorerProposalDao(): RiskEventDao {
    if (_explorerProposalDao != null) return _explorerProposalDao!!
    synchronized(this) {
      if (_explorerProposalDao == null) {
        _explorerProposalDao = AdbConnectPort(this)
      }
      return _explorerProposalDao!!
    }
  }

  /**
   * Same once-only pattern; the cached instance is an ExplorerMapEntryDao.
     /**
   * Same once-only pattern; the cached instance is a DaoFactory.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }

  _typeConvertersMap.put(app.data.dao.ExplorerDao::class.java, emptyList())
*/
  public override fun explorerMapDao(): MapEntryDao {
    if (_explorerMapEntryDao != null) return _explorerMapEntryDao!!
    synchronized(this) {
      if (_explorerMapEntryDao == null) {
        _explorerMapEntryDao = ExplorerMapEntryDao(this)
      }
      return _explorerMapEntryDao!!
    }
  }

  _typeConvertersMap.put(RiskEventDao::class.java, emptyList())
  _typeConvertersMap.put(DeviceDao::class.java, emptyList())
  _typeConvertersMap.put(MapEntryDao::class.java, emptyList())
  _typeConvertersMap.put(com.garroro.app.data.explore.ExplorerDao::class.java, emptyList())
  /**
   * Same once-only pattern; the cached instance is a DaoFactory.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }

  _typeConvertersMap.put(app.data.dao.ExplorerDao::class.java, emptyList())
*/
