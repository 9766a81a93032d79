#!/usr/bin/env bash
# Called by the build (generate-sources). Unpacks the AAR dependencies that Maven resolved but puts on no
# class path: classes into target/classes (test-only AARs into target/test-aar-classes), and runs aapt over
# the app's and the AARs' resources, which gives R.java with final ids and target/resources.ap_.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
main=$(tr ':' '\n' < "$target/aars-main.txt")
unpack=1
cmp -s "$target/aars-all.txt" "$aars/done" && unpack=0
[ $unpack = 1 ] && rm -rf "$aars"
mkdir -p "$aars" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res=()
pkgs=()
n=0
for aar in $(tr ':' '\n' < "$target/aars-all.txt"); do
    n=$((n + 1))
    dir=$aars/$n-$(basename "$aar" .aar)
    out=$target/test-aar-classes
    if grep -qxF "$aar" <<< "$main"; then
        out=$target/classes
        [ $unpack = 1 ] && unzip -qq -o "$aar" -d "$dir"
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    elif [ $unpack = 1 ]; then
        unzip -qq -o "$aar" -d "$dir"
    fi
    if [ $unpack = 1 ]; then
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # exit 11: the jar has no META-INF to leave out
            [ ! -f "$jar" ] || unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]
        done
    fi
done
cp "$target/aars-all.txt" "$aars/done"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
