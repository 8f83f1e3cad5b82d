#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes, their resources) and runs aapt over the app's
# resources and theirs: R classes for the app and for each AAR package, and the resource apk that
# Robolectric loads. Called by Maven in generate-sources: android-resources.sh <target dir> <R dir>.
set -euo pipefail
target=$1
rdir=$2
base=$(cd "$(dirname "$0")" && pwd)

# unpack <aar list> <classes dir>: prints each unpacked AAR's folder
unpack() {
  mkdir -p "$2"
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    version_dir=$(dirname "$aar")
    name=$(dirname "$(dirname "$version_dir")" | sed 's#.*/repository/##; s#/#.#g').$(basename "$(dirname "$version_dir")")
    dir=$target/aars/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
  done
}

main_aars=$(unpack "$target/aars-main.txt" "$target/aar-classes")
# The test class path gets only the AARs that the app doesn't have already.
tr ':' '\n' < "$target/aars-test.txt" | grep -vxFf <(tr ':' '\n' < "$target/aars-main.txt") | paste -sd: > "$target/aars-test-only.txt" || true
unpack "$target/aars-test-only.txt" "$target/aar-test-classes" > /dev/null

res_args=(-S "$base/src/main/res")
packages=()
# A folder of stubs/ that brings resources holds them as an AAR does: res/ beside an AndroidManifest.xml.
for dir in $main_aars $(ls -d "$base"/stubs/*/ 2>/dev/null); do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages+=("$package")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$rdir"
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" \
  -J "$rdir" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
