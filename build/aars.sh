#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/test-aars), puts their classes on
# the class path (target/classes; target/test-aar-classes, which surefire adds) and runs aapt to make R and resources.ap_.
set -euo pipefail
target=$1
framework=$2
out=$target/aar
mkdir -p "$out" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
unpack() { # dir-of-aars classes-dir
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$out/$name
    mark=$2/.unpacked-$name
    if [ ! -f "$mark" ] || [ "$aar" -nt "$mark" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && (cd "$2" && jar xf "$jar")
      done
      rm -rf "$2/META-INF"
      touch "$mark"
    fi
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-aar-classes"

R=$target/generated-sources/r/com/evmerel/zhhq/R.java
if [ -f "$R" ] && [ -f "$target/resources.ap_" ] && \
   [ -z "$(find src/main/res src/main/AndroidManifest.xml "$target/aars" -newer "$R" -print -quit)" ]; then
  exit 0
fi
args=(); pkgs=()
for dir in "$out"/*/; do
  case "$dir" in */androidx.*|*/org.robolectric.*) continue;; esac
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
touch "$R"
