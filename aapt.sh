#!/bin/sh
# Run by the Maven build: unpacks each AAR that Maven copied to target/aar, puts its classes on
# the class path (target/classes), and has Debian's aapt make R and the resource APK from the
# app's res/ and the AARs' res/. Writes the config by which Robolectric finds that APK.
set -e
cd "$(dirname "$0")"
T=$PWD/target
S=
mkdir -p "$T/classes" "$T/r" "$T/test-classes/com/android/tools"
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  mkdir -p "$d"
  (cd "$d" && jar xf "$a" && cd "$T/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" -F "$T/app.apk" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.constraintlayout.widget
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.velsalia.ralvatia
EOF
