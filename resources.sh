#!/usr/bin/env bash
# Build step (Maven's process-sources): puts each AAR's classes on the class path, and makes the
# resources, assets and R classes with Debian's aapt v1, for the app and for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
cap=node_modules/@capacitor/android/capacitor/src/main
out=$PWD/target
rm -rf "$out/aar/x" "$out/assets" "$out/generated-sources/aapt"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/assets" "$out/generated-sources/aapt"
res=()
[ -d src/main/res ] && res+=(-S src/main/res)
res+=(-S "$cap/res")
for aar in "$out"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/x/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  classes=$out/test-classes
  if [ -e "$out/aar/main/$name.aar" ]; then
    classes=$out/classes
    if [ -d "$dir/res" ]; then
      # aapt v1 knows no <id name="x"/> form
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$dir/res")
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
done
cp -r "$cap/assets/." "$out/assets/"
[ -d src/main/assets ] && cp -r src/main/assets/. "$out/assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$out/assets" \
  -J "$out/generated-sources/aapt" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:com.getcapacitor.android \
  -F "$out/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$out/test-classes/com/android/tools/test_config.properties"
