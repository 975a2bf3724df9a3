#!/usr/bin/env bash
# Android resources and AAR libraries for the Maven build (no Gradle, no Android SDK), run by antrun:
# unpacks each AAR (Jetifier where it still names android.support.*), puts its classes on the class
# path, runs Debian's aapt once over the app's and the AARs' res (R.java for the app and each library
# package, resources.ap_) and writes Robolectric's test_config.properties.
#   $1 basedir  $2 main AAR list  $3 test AAR list  $4 jetifier class path
set -euo pipefail

BASE=$(cd "$1" && pwd)
MAIN_LIST=$2
TEST_LIST=$3
JETIFIER_CP=${4:-}

T=$BASE/target
WORK=$T/aar
GEN=$T/generated-sources/aapt
CFG_DIR=$T/generated-test-resources/robolectric/com/android/tools
MANIFEST=${ANDROID_MANIFEST:-$BASE/src/main/AndroidManifest.xml}   # needs package="..."
APP_RES=${ANDROID_RES:-$BASE/src/main/res}
APP_ASSETS=${ANDROID_ASSETS:-$BASE/src/main/assets}
APK=$WORK/resources.ap_
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java

die() { echo "aar-res: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null 2>&1 || die "'$AAPT' not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK" ] || die "$FRAMEWORK not found: apt-get install -y android-framework-res"
command -v unzip >/dev/null 2>&1 || die "unzip not found: apt-get install -y unzip"
[ -f "$MANIFEST" ] || die "$MANIFEST not found"

manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PKG=$(manifest_pkg "$MANIFEST")

# one path per line (build-classpath writes one ':'-joined line, no newline)
list() { [ -s "$1" ] || return 0; { tr ':' '\n' < "$1"; echo; } | sed '/^[[:space:]]*$/d'; }
dir_of() { printf '%s/%s-%s' "$WORK" "$(basename "$1" .aar)" "$(printf '%s' "$1" | md5sum | cut -c1-6)"; }

# aapt1 against aapt2-era res: <id/> shorthand, format= on android: attrs, forward @id/ references
sanitize_res() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -type f -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id[[:space:]]+name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id[[:space:]]+name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr[[:space:]]+name="(android:[^"]*)"[[:space:]]+format="[^"]*"#<attr name="\1"#g' \
    {} +
  find "$res" -type f -name '*.xml' ! -path '*/values*/*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# a library that is not AndroidX itself but names android.support.* classes
needs_jetifier() {
  local dir=$1 jar
  case "$(manifest_pkg "$dir/AndroidManifest.xml")" in
    androidx.*|android.support.*|com.google.android.material*) return 1 ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # process substitution, not a pipe: grep -q would SIGPIPE unzip under pipefail
    [ -f "$jar" ] && grep -a -q 'android/support/' < <(unzip -p "$jar" '*.class' 2>/dev/null) && return 0
  done
  [ -d "$dir/res" ] && grep -r -q 'android\.support\.' "$dir/res" && return 0
  return 1
}

mkdir -p "$WORK"

# ---- 1+2: unpack, jetify where needed, sanitize (cached per AAR) -------------
JET_ARGS=()
JET_DIRS=()
while IFS= read -r aar; do
  dir=$(dir_of "$aar")
  if [ -f "$dir/.unpacked" ] && [ "$dir/.unpacked" -nt "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if needs_jetifier "$dir"; then
    JET_ARGS+=("$aar" "$WORK/jetified/$(basename "$dir").aar")
    JET_DIRS+=("$dir")
  else
    sanitize_res "$dir/res"
    touch "$dir/.unpacked"
  fi
done < <( { list "$MAIN_LIST"; list "$TEST_LIST"; } | awk '!seen[$0]++')

if [ ${#JET_ARGS[@]} -gt 0 ]; then
  [ -n "$JETIFIER_CP" ] || die "no jetifier class path given; needed for ${JET_ARGS[*]}"
  "$JAVA" -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${JET_ARGS[@]}"
  for ((i = 0; i < ${#JET_DIRS[@]}; i++)); do
    dir=${JET_DIRS[$i]}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "${JET_ARGS[$((2 * i + 1))]}" -d "$dir"
    sanitize_res "$dir/res"
    echo jetified > "$dir/.unpacked"
  done
fi

# ---- 3: classes onto the class paths (once per AAR and directory) ------------
extract_classes() {
  local dir=$1 out=$2 stamp jar
  stamp=$out/.aar-$(basename "$dir")
  [ -f "$stamp" ] && [ "$stamp" -nt "$dir/.unpacked" ] && return 0
  mkdir -p "$out"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # META-INF too: it can hold META-INF/services/* registrations (ServiceLoader)
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  touch "$stamp"
}

RES_ARGS=()
[ -d "$APP_RES" ] && RES_ARGS+=(-S "$APP_RES")
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
RTXT=()   # "<package><TAB><R.txt>" of every library whose code reads its R
declare -A IS_MAIN=()
while IFS= read -r aar; do
  IS_MAIN[$aar]=1
  dir=$(dir_of "$aar")
  extract_classes "$dir" "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(find "$dir/assets" -type f -print -quit)" ]; then
    ASSET_ARGS+=(-A "$dir/assets")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(manifest_pkg "$dir/AndroidManifest.xml")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && RTXT+=("$pkg"$'\t'"$dir/R.txt")
  fi
done < <(list "$MAIN_LIST")

while IFS= read -r aar; do   # test-only AARs: classes only
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  extract_classes "$(dir_of "$aar")" "$T/test-classes"
done < <(list "$TEST_LIST")

PKGS=$(printf '%s\n' ${RTXT[@]+"${RTXT[@]}"} | cut -f1 | sed '/^$/d' | sort -u)

# ---- 4: aapt -> resources.ap_ + app R; library R's from their R.txt ----------
# write <pkg>/R.java with the symbols the given R.txt files name, ids from ours
write_library_r() {
  local pkg=$1; shift
  local out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat "$@" \
    | awk 'FNR == NR { v[$2 " " $3] = $0; next }
           { k = $2 " " $3; if ((k in v) && !(k in seen)) { seen[k] = 1; print v[k] } }' "$WORK/R.txt" - \
    | sort -s -k2,2 \
    | awk -v pkg="$pkg" '
        BEGIN { print "package " pkg ";\n\npublic final class R {"; t = "" }
        {
          if ($2 != t) { if (t != "") print "  }"; t = $2; print "  public static final class " t " {" }
          if ($1 == "int[]") {
            s = $0; sub(/^[^{]*[{]/, "", s); sub(/[}][[:space:]]*$/, "", s)
            print "    public static final int[] " $3 " = {" s "};"
          } else {
            print "    public static final int " $3 " = " $4 ";"
          }
        }
        END { if (t != "") print "  }"; print "}" }' > "$out"
}

# skipped when nothing feeding it changed, so javac finds R.java untouched
SIG=$( { list "$MAIN_LIST"; cat "$0";
         find "$MANIFEST" "$APP_RES" "$APP_ASSETS" -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } \
       | md5sum | cut -d' ' -f1)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ "$(cat "$WORK/inputs.md5" 2>/dev/null)" = "$SIG" ]; then
  echo "aar-res: $APK and R.java up to date"
else
  rm -rf "$GEN" "$APK" "$WORK/R.txt" "$WORK/inputs.md5"
  mkdir -p "$GEN"
  "$AAPT" package -f -m \
    -M "$MANIFEST" \
    -I "$FRAMEWORK" \
    "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
    --auto-add-overlay \
    -J "$GEN" \
    --output-text-symbols "$WORK" \
    -F "$APK"
  for pkg in $PKGS; do
    write_library_r "$pkg" $(printf '%s\n' "${RTXT[@]}" | awk -F'\t' -v p="$pkg" '$1 == p { print $2 }')
  done
  echo "$SIG" > "$WORK/inputs.md5"
  echo "aar-res: $((${#RES_ARGS[@]} / 2)) res dirs -> $APK; R.java for $APP_PKG + $(echo "$PKGS" | grep -c .) library packages; jetified ${#JET_DIRS[@]} AARs"
fi

# ---- 5: Robolectric's build-system config (binary resources) ---------------
mkdir -p "$CFG_DIR"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$APP_PKG"
} > "$CFG_DIR/test_config.properties"
