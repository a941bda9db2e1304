#!/usr/bin/env python3
"""Walk the POMs of the seed artifacts (fetching missing ones with Maven) and print a flat
closure: one line g:a:v:type, highest version of each artifact. Helper for writing pom.xml.
Usage: tools/closure.py [-x] g:a:v ...  (-x: print <dependency> elements for pom.xml)   (org.jetbrains.kotlin:* is left to kotlin-bom)"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def path(g, a, v, ext='pom'):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
def vkey(v):
    return [(0, int(p), '') if p.isdigit() else (-1, 0, p) for p in re.split(r'[.\-]', v)]
def fetch(gavs):
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in gavs)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0'
        f'</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
        f'<dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve', '-DfailOnWarning=false',
                    '-Dmdep.failOnMissing=false'], check=False, stdout=sys.stderr)
def read(g, a, v):
    t = ET.parse(path(g, a, v)).getroot()
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    for p in t.findall(f'{NS}properties/*'):
        props[p.tag.replace(NS, '')] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    pack = sub(t.findtext(f'{NS}packaging', 'jar'))
    out = []
    for d in t.findall(f'{NS}dependencies/{NS}dependency'):
        if d.findtext(f'{NS}scope', 'compile') not in ('compile', 'runtime') or d.findtext(f'{NS}optional') == 'true':
            continue
        dv = sub(d.findtext(f'{NS}version')).strip('[]()').split(',')[0]
        out.append((sub(d.findtext(f'{NS}groupId')), sub(d.findtext(f'{NS}artifactId')), dv))
    return pack, out
best, seen, info = {}, set(), {}
xml = sys.argv[1:2] == ['-x']
todo = [tuple(s.split(':')) for s in sys.argv[1 + xml:]]
while todo:
    for g, a, v in todo:
        if (g, a) not in best or vkey(v) > vkey(best[g, a]):
            best[g, a] = v
    want = [(g, a, v) for (g, a), v in best.items() if (g, a, v) not in seen and g != 'org.jetbrains.kotlin' and v]
    missing = [x for x in want if not os.path.exists(path(*x))]
    if missing:
        fetch(missing)
        for x in [x for x in missing if not os.path.exists(path(*x))]:
            fetch([x])
    todo = []
    for x in want:
        seen.add(x)
        if not os.path.exists(path(*x)):
            print('# no pom:', ':'.join(x), file=sys.stderr); continue
        info[x[:2]], deps = read(*x)
        todo += deps
        # Kotlin-multiplatform root POMs name their JVM jar only in Gradle metadata: try NAME-jvm.
        if info[x[:2]] == 'jar' and not x[1].endswith('-jvm') and 'published-with-gradle-metadata' in open(path(*x)).read():
            todo.append((x[0], x[1] + '-jvm', x[2]))
for (g, a), v in sorted(best.items()):
    if g == 'org.jetbrains.kotlin' or not v:
        print(f'# left out (kotlin-bom or no version): {g}:{a}:{v}', file=sys.stderr); continue
    if (g, a + '-jvm') in info:
        continue
    t = {'bundle': 'jar'}.get(info.get((g, a), '?'), info.get((g, a), '?'))
    if not xml:
        print(f'{g}:{a}:{v}:{t}')
    elif t in ('jar', 'aar'):
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
              + (f'<type>aar</type>' if t == 'aar' else '') + '<exclusions><exclusion><groupId>*</groupId>'
              '<artifactId>*</artifactId></exclusion></exclusions></dependency>')
