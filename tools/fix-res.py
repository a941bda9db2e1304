#!/usr/bin/env python3
"""Rewrite copies of library res (target/aar-res/*/res) into what aapt v1 and the API 29
framework-res accept. Usage: tools/fix-res.py target/aar-res target/app-res
Also: tools/fix-res.py --app target/app-res  (a copy of src/main/res: aapt v1 has no res/navigation,
so navigation graphs become xml resources, @navigation/ -> @xml/), and after aapt
tools/fix-res.py --r target/app-res target/generated-sources/r APP_PACKAGE LIB:PACKAGES  (R classes, see below)."""
import glob, os, re, shutil, sys
if sys.argv[1] == '--app':
    app, names = sys.argv[2], []
    for d in sorted(glob.glob(f'{app}/navigation*')):
        x = d.replace('/navigation', '/xml', 1)
        os.makedirs(x, exist_ok=True)
        for f in os.listdir(d):
            names.append(f.rsplit('.', 1)[0])
            shutil.move(f'{d}/{f}', f'{x}/{f}')
        os.rmdir(d)
    for f in glob.glob(f'{app}/*/*.xml'):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'@navigation/', '@xml/', s).replace('type="navigation"', 'type="xml"')
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
    open(f'{app}.navigation', 'w').write('\n'.join(sorted(set(names))))
    sys.exit(0)
if sys.argv[1] == '--r':
    # The app's R.java: comments out, R.navigation added, nested classes made non-final; then each
    # library package gets an R whose nested classes extend the app's (the JVM finds the fields
    # through the superclass), instead of aapt's --extra-packages writing 50 full copies for javac.
    app, rdir, pkg, extra = sys.argv[2:6]
    f = f'{rdir}/{pkg.replace(".", "/")}/R.java'
    s = open(f).read()
    s = re.sub(r'/\*.*?\*/|^\s*//.*\n', '', s, flags=re.S | re.M)
    s = re.sub(r'\n\s*\n', '\n', s)
    names = [n for n in open(f'{app}.navigation').read().split() if n]
    if names:
        fields = ''.join(f'public static final int {n}=xml.{n};\n' for n in names)
        s = s.replace('public static final class xml {', f'public static final class navigation {{\n{fields}}}\npublic static final class xml {{', 1)
    s = s.replace('public static final class ', 'public static class ')
    open(f, 'w').write(s)
    types = re.findall(r'public static class (\w+) \{', s)
    for p in [p for p in extra.split(':') if p and p != pkg]:
        os.makedirs(f'{rdir}/{p.replace(".", "/")}', exist_ok=True)
        with open(f'{rdir}/{p.replace(".", "/")}/R.java', 'w') as o:
            o.write(f'package {p};\npublic final class R {{\n')
            o.writelines(f'  public static final class {t} extends {pkg}.R.{t} {{}}\n' for t in types)
            o.write('}\n')
    sys.exit(0)
base = sys.argv[1]
resdirs = sorted(glob.glob(f'{base}/*/res'))
# Folders for API 30 and above: framework-res is API 29 (android:lStar, @android:color/system_*).
for r in resdirs:
    for d in os.listdir(r):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(f'{r}/{d}')
files = [f for r in resdirs for f in glob.glob(f'{r}/*/*.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
# <macro> (material 1.12): inline each @macro/x and drop the macro.
macros = {}
for f, s in text.items():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s):
        macros[m.group(1)] = m.group(2).strip()
ids = set()
for f, s in text.items():
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(3):
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    if '/values' in f:
        s = re.sub(r'<id name=', '<item type="id" name=', s)           # <id name> -> <item type="id">
        s = re.sub(r'(<item type="id" name="[^"]+")\s*/>', r'\1/>', s)
        s = re.sub(r'(<item type="id" name="[^"]+"\s*)>([^<]*)</id>', r'\1>\2</item>', s)
        s = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',                 # format= on android: attrs
                   lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                   r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    ids.update(re.findall(r'@\+?id/([\w.]+)', s))
    if s != text[f]:
        open(f, 'w', encoding='utf-8').write(s)
for f in glob.glob(f'{sys.argv[2]}/*/*.xml') if len(sys.argv) > 2 else []:  # the app's own res
    ids.update(re.findall(r'@\+?id/([\w.]+)', open(f, encoding='utf-8').read()))
# Last overlay: every id library (and app) res uses, so a layout may use one before it is declared.
os.makedirs(f'{base}/zz-ids/res/values', exist_ok=True)
with open(f'{base}/zz-ids/res/values/ids.xml', 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    o.writelines(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids))
    o.write('</resources>\n')
