#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and makes the R classes of the app and of each library with Debian's aapt.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res)
[ -d stubs/sdk/res ] && res+=(-S stubs/sdk/res)
pkgs=
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  mkdir -p target/classes
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes -x 'META-INF/*'; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && pkgs="$pkgs:$p"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "com.mivobex.fitcess:com.aspsine.irecyclerview${pkgs}" -A src/main/assets -F target/resources.ap_
# The app keeps its own com.mivobex.fitcess.Manifest (the JPush permission): aapt's copy would clash.
rm -f target/generated-sources/r/com/mivobex/fitcess/Manifest.java
