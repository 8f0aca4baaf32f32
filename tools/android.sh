#!/usr/bin/env bash
# The Android build steps Maven has no plugin for; exec-maven-plugin runs them.
# Needs unzip, zip and aapt2 (Debian package aapt).
#
#   android.sh classes AAR_DIR OUT_DIR
#     unzip every AAR's classes.jar and libs/*.jar into OUT_DIR.
#   android.sh resources MODULE_DIR TARGET_DIR
#     aapt2-compile the res/ of every AAR in TARGET_DIR/aar and of the app, link
#     them against TARGET_DIR/framework-res (API 34's resources.arsc) into
#     TARGET_DIR/resources.ap_, writing R.java for the app's package and for every library
#     package whose R.txt is not empty (same ids) to TARGET_DIR/generated-sources/r, and
#     write com/android/tools/test_config.properties that points Robolectric at them.
set -euo pipefail
for tool in unzip zip aapt2; do
  command -v $tool >/dev/null || { echo "android.sh: $tool missing: apt-get install aapt zip unzip" >&2; exit 1; }
done

case ${1:-} in
classes)
  aars=$2 out=$3
  work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
  mkdir -p "$out"
  for aar in "$aars"/*.aar; do
    d=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || [ -f "$d/classes.jar" ]
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  ;;
resources)
  module=$2 target=$3
  manifest=$module/src/main/AndroidManifest.xml
  work=$target/aar-res flat=$target/aar-res/flat gen=$target/generated-sources/r
  rm -rf "$work" "$gen" "$target/resources.ap_"
  mkdir -p "$flat" "$gen" "$target/test-classes/com/android/tools"
  inline_macros() {
    python3 - "$1" <<'PY'
import os, re, sys
res = sys.argv[1]; values = os.path.join(res, 'values', 'values.xml')
text = open(values, encoding='utf-8').read()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
open(values, 'w', encoding='utf-8').write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text))
for folder, _, files in os.walk(res):
    for f in files:
        p = os.path.join(folder, f); t = open(p, encoding='utf-8').read()
        n = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if n != t: open(p, 'w', encoding='utf-8').write(n)
PY
  }
  package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

  overlays=() packages=()
  for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar) d=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # Debian's aapt2 predates <macro>: put each macro's value where it is referenced
      if grep -qs '<macro ' "$d/res/values/values.xml"; then inline_macros "$d/res"; fi
      aapt2 compile --dir "$d/res" -o "$flat/$name.zip"
      overlays+=(-R "$flat/$name.zip")
    fi
    # a library whose R.txt lists symbols has code that reads its own R class
    if [ -s "$d/R.txt" ]; then packages+=("$(package_of "$d/AndroidManifest.xml")"); fi
  done
  aapt2 compile --dir "$module/src/main/res" -o "$flat/app.zip"
  # the legacy runtime's code reads its own R class (org.lormerex.lormerex6.R)
  packages+=(org.lormerex.lormerex6)

  assets=; if [ -d "$module/src/main/assets" ]; then assets=$module/src/main/assets; fi
  (cd "$target/framework-res" && rm -f ../framework-res.apk && zip -q -0 ../framework-res.apk resources.arsc AndroidManifest.xml)
  # -R is an overlay and the last one wins: the libraries first, the app last.
  # (aapt2 warns "Unknown chunk type '200'" about API 34's table: harmless.)
  aapt2 link -o "$target/resources.ap_" -I "$target/framework-res.apk" \
    --manifest "$manifest" --auto-add-overlay \
    --java "$gen" ${assets:+-A "$assets"} --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    "${overlays[@]}" -R "$flat/app.zip" 2>&1 | { grep -v "Unknown chunk type '200'" || true; }
  [ -f "$target/resources.ap_" ]
  # the legacy runtime's bindings also read that R under the name ResourceIds
  sed 's/^public final class R {/public final class ResourceIds {/' "$gen/org/lormerex/lormerex6/R.java" > "$gen/org/lormerex/lormerex6/ResourceIds.java"

  cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$(package_of "$manifest")
EOF
  ;;
*) echo "usage: $0 classes AAR_DIR OUT_DIR | resources MODULE_DIR TARGET_DIR" >&2; exit 2 ;;
esac
