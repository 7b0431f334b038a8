#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and makes R and the resource APK.
#   $1 = Maven's build directory, $2 = Debian's framework-res.apk
# Each AAR that maven-dependency-plugin copied to $1/aars is unpacked to $1/aar/<name>; its classes.jar and
# libs/*.jar go into $1/classes. aapt then makes R for the app and for each library package that has resources
# (their own classes load them), and $1/resources.ap_, which Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

packages=()
libres=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
  # the support libraries' and easypermissions' resources are merged with the app's; the androidx ones that
  # easypermissions brings define the same attributes again, so they are left out
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case "$name" in
      com.android.support.*|pub.devrel.*)
        packages+=("$pkg")
        [ -d "$dir/res" ] && libres+=(-S "$dir/res")
        ;;
    esac
  fi
done

# Robolectric's own AARs (androidx.test) only go onto the test class path (surefire adds test-aar-classes)
mkdir -p "$target/test-aar-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qq -o -j "$aar" classes.jar -d "$target/test-aar-$(basename "$aar" .aar)"
  unzip -qq -o "$target/test-aar-$(basename "$aar" .aar)/classes.jar" -x 'META-INF/*' -d "$target/test-aar-classes" 2>/dev/null || [ $? -eq 11 ]
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${libres[@]}" \
  "${assets[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
