#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (by merging classes.jar into target/classes, or target/test-classes for test-only AARs),
# and runs aapt over the app's res/ plus every AAR's res/ to produce R.java and a resource APK.
# usage: android-prep.sh <basedir> <build-dir>
set -euo pipefail
base=$1
build=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

unpacked=$build/aar-x
rdir=$build/generated-sources/r
rm -rf "$unpacked" "$rdir"
mkdir -p "$unpacked" "$rdir" "$build/classes" "$build/test-classes"

unzip_into() {  # unzip_into <jar> <dest>; exit 11 = nothing left after excluding META-INF: fine
  unzip -qq -o "$1" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
}

extract() {  # extract <aar> <classes-dest>
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip_into "$dir/classes.jar" "$dest"; fi
  for j in "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_into "$j" "$dest"; fi
  done
}

S_ARGS=()
PKGS=()
for aar in "$build"/aars/*.aar; do
  [ -f "$aar" ] || continue
  extract "$aar" "$build/classes"
  dir=$unpacked/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then S_ARGS+=(-S "$dir/res"); fi
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  # R for every library package whose code may read its own R (it has an R.txt that is not empty)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && [[ " ${PKGS[*]} " != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
done
for aar in "$build"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  extract "$aar" "$build/test-classes"
done

# the app's own code also reads R as app.R, and unqualified in app.base
PKGS+=(app app.base)
if [ -d "$base/src/main/assets" ]; then EXTRA_A=(-A "$base/src/main/assets"); else EXTRA_A=(); fi
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi

set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${S_ARGS[@]}" \
  "${EXTRA_A[@]}" \
  -I "$fw" \
  -J "$rdir" \
  -F "$build/resources.ap_" \
  "${EXTRA[@]}"
