#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (and target/aar-test): their classes go into
# target/classes (target/test-classes), and aapt builds R.java for the app and each AAR's package
# and target/resources.ap_, the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
unpack() { # aar, folder for its classes
  d=$t/aar-x/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  rm -rf "$2/META-INF"
}
for aar in $t/aar-test/*.aar; do unpack "$aar" $t/test-classes; done
for aar in $t/aar/*.aar; do
  unpack "$aar" $t/classes
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
