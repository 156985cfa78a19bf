#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, fixes their resources for Debian's aapt v1, and runs aapt:
# R.java for the app and each library package, and target/resources.ap_ for Robolectric.
# Usage: aapt-package.sh <project dir> <target dir> <jar tool>
set -euo pipefail
base=$1
target=$2
jar=$3
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install -y android-framework-res" >&2; exit 1; }

for scope in main test; do
  mkdir -p "$target/aars/$scope"
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aars/$scope/$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    (cd "$dir" && "$jar" xf "$aar")
  done
done

# aapt v1 fix-ups of the unpacked library resources.
ids="$target/aapt-ids/res/values"
mkdir -p "$ids"
res_args=()
packages=()
for dir in "$target"/aars/main/*/; do
  [ -d "$dir/res" ] || continue
  # The old support library is there for Ion's classes only; its resources clash with androidx.core's.
  case "$dir" in */support-compat-*/) continue ;; esac
  find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
  res_args+=(-S "$dir/res")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# Every @id that the library layouts name, declared once, so that forward references resolve.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$target"/aars/main/*/res 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/aar_ids.xml"

mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$target/aapt-ids/res" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
