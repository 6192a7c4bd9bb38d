#!/usr/bin/env bash
# Android build steps Maven lacks; run by exec-maven-plugin at generate-sources, after
# maven-dependency-plugin copied the AARs into $T/android/aars-{main,test}.
#  1. stage src/{main,test}/{java,kotlin} into $T/staged/{main,test}, minus compile-excludes.txt;
#     the stand-ins in stubs/<library>/ join the main sources, stubs/server the test sources
#  2. unpack each AAR: classes.jar + libs/*.jar into target/classes (test-only AARs: target/test-classes)
#  3. aapt (v1): the resources apk, the app's R.java, and an R.java per AAR package (from its R.txt)
#  4. ViewBinding classes from src/main/res/layout (tools/viewbinding-gen.py)
#  5. com/android/tools/test_config.properties for Robolectric
# Usage: android-prep.sh <basedir> <build dir> <app package>
set -euo pipefail
B=$1 T=$2 PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
A=$T/android GEN=$T/generated-sources/android
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. staged sources
rm -rf "$T/staged" "$GEN" "$A/aar"
mkdir -p "$T/staged/main" "$T/staged/test" "$GEN" "$A/aar" "$T/classes" "$T/test-classes/com/android/tools"
for s in main test; do for l in java kotlin; do
  [ -d "$B/src/$s/$l" ] && cp -a "$B/src/$s/$l/." "$T/staged/$s/"
done; done
for d in "$B"/stubs/*/; do
  [ -d "$d" ] || continue
  if [ "$(basename "$d")" = server ]; then
    cp -a "$d." "$T/staged/test/"
    (cd "$d" && find . -type f ! -name '*.java' ! -name '*.kt' -exec cp --parents {} "$T/test-classes/" \;)
  else
    cp -a "$d." "$T/staged/main/"
  fi
done
EXCLUDES=${COMPILE_EXCLUDES:-$B/compile-excludes.txt}   # another list may be given while work is under way
if [ -f "$EXCLUDES" ]; then
  grep -vE '^\s*(#|$)' "$EXCLUDES" | while read -r p; do   # lines like main/java/a/b/C.java
    f="$T/staged/${p%%/*}/${p#*/*/}"
    [ -e "$f" ] && rm -f "$f" || echo "compile-excludes.txt: no such file src/$p" >&2
  done
fi

# aapt2-only syntax that aapt v1 rejects: <id name=..> items, format= on android: attrs in
# declare-styleable, forward @id/ references in layouts (-> @+id/)
aapt1_fix() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# 2. AARs (test-classpath-only AARs are those not also in aars-main)
pkgs=() libs=() res=()
for aar in "$A"/aars-test/*.aar; do
  n=$(basename "$aar" .aar) d=$A/aar/$n out=$T/test-classes
  [ -f "$A/aars-main/$n.aar" ] && out=$T/classes
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ -d "$d/res" ] && aapt1_fix "$d/res" && res+=(-S "$d/res")
  libs+=("$d")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# 3. aapt: app res first (it overrides libraries); --auto-add-overlay merges the rest.
#    The app's R.java comes from aapt; each AAR's R.java holds only the symbols in its R.txt,
#    with the values aapt gave them (one R.java per package with everything would be ~100 MB).
rm -rf "$A/res" && cp -a "$B/src/main/res" "$A/res" && aapt1_fix "$A/res"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M "$B/src/main/AndroidManifest.xml" -S "$A/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$A" -F "$A/resources.ap_"
rm -rf "$A/rtxt" && mkdir -p "$A/rtxt"
for i in "${!libs[@]}"; do   # R.txt of AARs sharing a package are merged
  p=${pkgs[$i]}; [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -f "${libs[$i]}/R.txt" ] && cat "${libs[$i]}/R.txt" >> "$A/rtxt/$p"
done
for f in "$A"/rtxt/*; do
  [ -s "$f" ] || continue
  p=$(basename "$f") && mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" 'NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ { f[$2] = f[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]; print "}" }' \
    "$A/R.txt" "$f" > "$GEN/${p//.//}/R.java"
done

# 4. ViewBinding
python3 "$B/tools/viewbinding-gen.py" "$B/src/main/res/layout" "$GEN" "$PKG" "$B/src/main/java" "$B/src/main/kotlin"

# 5. Robolectric's build-system config (read from the test classpath)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
PROPS
