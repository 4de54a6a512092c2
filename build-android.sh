#!/usr/bin/env bash
# Android build step for Maven (generate-sources): unpacks the AAR dependencies onto the class path,
# compiles src/main/res with Debian's aapt into R.java and a resource apk, and writes each library's R.
# Usage: build-android.sh <build directory>   (Maven passes ${project.build.directory})
set -eu -o pipefail
T=$(cd "$1" && pwd)
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aars
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$AARS"

# 1. Unpack each AAR once; runtime ones into classes/, test-only ones into test-classes/.
runtime=$(tr ':' '\n' < "$T/aars-runtime.txt" | grep . || true)
alltest=$(tr ':' '\n' < "$T/aars-test.txt" | grep . || true)
libres=()
for aar in $alltest; do
    name=$(basename "$aar" .aar)
    dir=$AARS/$name
    dest=$T/test-classes
    if grep -qxF "$aar" <<< "$runtime"; then dest=$T/classes; fi
    if [ ! -e "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$dest"; fi
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"; done
        if [ -d "$dir/res" ]; then
            # Rewrites that Debian's aapt (aapt1, API 29 framework) needs.
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
                -e 's#<attr name="android:lStar"/>#<attr name="android_lStar"/>#g' \
                -e 's#android:lStar#android_lStar#g'
            find "$dir/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
            python3 - "$dir/res" <<'EOF'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]*)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding='utf-8').read()))
if values:
    use = re.compile(r'@macro/([A-Za-z0-9_]+)')
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = use.sub(lambda m: values[m.group(1)], macro.sub('', text))
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
EOF
        fi
        touch "$dir/.done"
    fi
    if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ]; then libres+=(-S "$dir/res"); fi
done

# A local attr for the android:lStar that framework-res 29 lacks.
mkdir -p "$T/extra-res/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/extra-res/values/attrs.xml"

# 2. aapt: app resources first (precedence), then the libraries'.
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${libres[@]}" -S "$T/extra-res" "${assets[@]}" \
    -J "$GEN" --output-text-symbols "$T" -F "$T/app.ap_"

# 3. One R class per library package, with the app's ids.
python3 - "$T" "$GEN" <<'EOF'
import os, re, sys, glob
t, gen = sys.argv[1], sys.argv[2]
ids = {}
for line in open(os.path.join(t, 'R.txt')):
    p = line.split(' ', 3)
    ids[(p[1], p[2])] = (p[0], p[3].strip())
for rtxt in glob.glob(os.path.join(t, 'aars', '*', 'R.txt')):
    d = os.path.dirname(rtxt)
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
    if not m or m.group(1) == 'com.talvoNix.hnfhTFGVC56tg':
        continue
    pkg = m.group(1)
    groups = {}
    for line in open(rtxt):
        p = line.split(' ', 3)
        if len(p) < 4 or (p[1], p[2]) not in ids:
            continue
        kind, val = ids[(p[1], p[2])]
        jt = 'int[]' if kind == 'int[]' else 'int'
        groups.setdefault(p[1], []).append('        public static final %s %s = %s;' % (jt, p[2], val))
    out = os.path.join(gen, *pkg.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for k, v in sorted(groups.items()):
            f.write('    public static final class %s {\n%s\n    }\n' % (k, '\n'.join(v)))
        f.write('}\n')
EOF
