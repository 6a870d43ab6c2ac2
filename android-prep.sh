#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of every AAR dependency on the class path and
# makes R (for the app and each library package with resources) and the resource table Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$T/android-prep.stamp
inputs=$(find pom.xml android-prep.sh src/main/AndroidManifest.xml src/main/res $T/aars -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$inputs" ]; then exit 0; fi

rm -rf $T/aar-unpacked && mkdir -p $T/aar-unpacked $T/classes $T/test-classes
res_args=()
packages=()
for aar in $(find $T/aars -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

R=$T/generated-sources/r
rm -rf "$R" && mkdir -p "$R"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" -J "$R" ${extra:+--extra-packages "$extra"} \
  -F $T/resources.ap_

cfg=$T/test-classes/com/android/tools
mkdir -p $cfg
cat > $cfg/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zenrivo.audiobook
EOF
touch "$stamp"
