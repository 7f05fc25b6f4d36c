#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/ (their classes onto the class path, their res
# beside the project's) and has Debian's aapt compile the resources: com.lanravo.R, the
# libraries' R classes and target/resources.ap_, which Robolectric reads.
set -eu
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for f in $t/aar-files/*.aar $t/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d=$t/aar/$(basename "$f" .aar)
  out=$t/classes
  case "$f" in $t/aar-test/*) out=$t/test-classes ;; esac
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# The app's merged manifest: the example game's package, uses-sdk, application attributes and
# entries with the SDK's manifest, its ${applicationId} placeholders filled, as a game's build
# merges it; the example's resources go in with the SDK's.
app=example/AndroidManifest.xml
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $app | head -n 1)
sed -n '/<application/,/<\/application>/p' $app | sed '1d;$d' > $t/app-entries
grep '<uses-sdk' $app > $t/app-sdk
attrs=$(sed -n 's/.*<application\([^>]*\)>.*/\1/p' $app)
awk -v f=$t/app-entries -v sdk="$(cat $t/app-sdk)" '/<uses-sdk/ && sdk != "" { print sdk; next }
  /<\/application>/ { while ((getline line < f) > 0) print line } { print }' \
  src/main/AndroidManifest.xml | sed -e "s/package=\"com.lanravo\"/package=\"$pkg\"/" \
  -e "s/\${applicationId}/$pkg/g" -e "s|<application|<application$attrs|" > $t/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $t/AndroidManifest.xml --custom-package com.lanravo "${res[@]}" -S example/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The R classes are compiled here, not as a source root: the first commit's own empty
# com/lanravo/R.java stands for them and is excluded from the build by that path.
find $t/generated-sources/r -name R.java > $t/r-sources
javac -nowarn --release 17 -encoding UTF-8 -d $t/classes @$t/r-sources
