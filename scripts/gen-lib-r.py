#!/usr/bin/env python3
"""Writes one small R.java per AAR package: the symbols of that AAR's R.txt with the app table's values.
An AAR without res gets an empty R. Usage: gen-lib-r.py APP_R.txt OUTDIR APP_PACKAGE AARDIR..."""
import os, re, sys

app_r, out, app_pkg, aars = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
values = {}
for line in open(app_r):
    m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
    if m:
        values[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
wanted = {}
for d in aars:
    man = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.exists(man):
        continue
    m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8', errors='replace').read())
    if not m or m.group(1) == app_pkg:
        continue
    syms = wanted.setdefault(m.group(1), set())
    rtxt = os.path.join(d, 'R.txt')
    if os.path.exists(rtxt):
        for line in open(rtxt):
            p = line.split()
            if len(p) >= 3 and (p[1], p[2]) in values:
                syms.add((p[1], p[2]))
for pkg, syms in wanted.items():
    types = {}
    for t, n in sorted(syms):
        types.setdefault(t, []).append(n)
    body = []
    for t, names in types.items():
        body.append('  public static final class %s {' % t)
        for n in names:
            jt, v = values[(t, n)]
            if jt == 'int[]':
                v = '{ ' + v.strip('{} ') + ' }'
            body.append('    public static final %s %s = %s;' % (jt, n, v))
        body.append('  }')
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (pkg, '\n'.join(body)))
print('gen-lib-r: %d library R classes' % len(wanted))
