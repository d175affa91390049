#!/bin/bash
# generate-sources step: selects the sources, unpacks the AARs, links the resources with aapt v1,
# writes R classes and Robolectric's test_config.properties. Usage: android-resources.sh BASEDIR TARGET
set -euo pipefail
B=$1; T=$2; S=$B/scripts
FW=/usr/share/android-framework-res/framework-res.apk
bash "$S/select-sources.sh" "$B" "$T"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar/main" "$T/aar/test" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # LIST KIND CLASSDIR [SKIPLIST]
  tr ':' '\n' < "$1" | while read -r a || [ -n "$a" ]; do
    [ -n "$a" ] || continue
    if [ -n "${4:-}" ] && grep -qxF "$a" "$4"; then continue; fi
    d=$T/aar/$2/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
    true
  done
}
tr ':' '\n' < "$T/aars-main.txt" > "$T/aars-main.lst"
unpack "$T/aars-main.txt" main "$T/classes"
unpack "$T/aars-test.txt" test "$T/test-classes" "$T/aars-main.lst"
RES=(); for r in "$T"/aar/main/*/res; do [ -d "$r" ] && RES+=(-S "$r"); done
python3 "$S/sanitize-res.py" "$T"/aar/main/*/res
aapt package -f -x -M "$B/framework-extra/AndroidManifest.xml" -S "$B/framework-extra/res" \
  -F "$T/framework-extra.apk" 2>&1 | { grep -v 'entry count inconsistent\|Package not found for resource\|^ResourceType W' || true; }
python3 "$S/merge-manifest.py" "$B/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml" "$T"/aar/main/*
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  "${ASSETS[@]}" -I "$FW" -I "$T/framework-extra.apk" -J "$T/generated-sources/r" --output-text-symbols "$T" \
  -F "$T/resources.ap_" 2>&1 | { grep -v 'entry count inconsistent\|Package not found for resource\|^ResourceType W' || true; }
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
python3 "$S/gen-lib-r.py" "$T/R.txt" "$T/generated-sources/r" "$PKG" "$T"/aar/main/*
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$T/AndroidManifest.xml" "$T/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
