#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# compiles src/main/res with every library's res through Debian's aapt into
# target/resources.ap_ and the R sources, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/assets" "$T/generated-sources/r" "$T/classes"
cp -r src/main/assets/. "$T/assets/"

packages=()
resdirs=()
for aar in "$T"/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
  [ -d "$dir/res" ] || continue
  resdirs+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # androidx.viewpager's R is a source file of the app.
  [ -s "$dir/R.txt" ] && [ "$package" != androidx.viewpager ] && packages+=("$package")

  # What aapt (v1) and the API-29 framework can't read:
  # qualifiers above API 29,
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  # <macro> (inlined where used), <id>, percentage dimens, format on android attrs in
  # declare-styleable, forward @id references in layouts, and android:lStar (API 31).
  macros=$(find "$dir/res" -path "*/values*" -name "*.xml" -exec cat {} + | perl -0ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
  find "$dir/res" -name '*.xml' -print0 | MACROS="$macros" xargs -0 -r perl -0pi -e '
    BEGIN { %m = map { split /\t/ } split /\n/, $ENV{MACROS} }
    s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
    s/\@macro\/([\w.]+)/$m{$1}/g;
    s/<id name=("[^"]+")\s*\/>/<item type="id" name=$1\/>/g;
    s/<id name=("[^"]+")>\s*<\/id>/<item type="id" name=$1\/>/g;
    s/<dimen name=("[^"]+")>([\d.]+%)<\/dimen>/<item type="dimen" format="fraction" name=$1>$2<\/item>/g;
    s/(<attr name="android:\w+")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*" (name="android:\w+")/<attr $1/g;
    s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
    s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};
  '
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$FRAMEWORK" -A "$T/assets" -F "$T/resources.ap_" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.NorsaVio.eNotebook
PROPS
