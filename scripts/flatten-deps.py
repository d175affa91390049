#!/usr/bin/env python3
"""Flattens deps-roots.txt into the pom's dependency list (highest version wins, as Gradle does).

deps-roots.txt, one entry a line (# comments):
  g:a:v         a direct library; its version is pinned (wins over every request)
  g:a:v test    the same, test scope (artifacts reached only from test roots get scope test)
  =g:a:v        a pin only: the version used if g:a is reached
  !g:a          excluded everywhere
Usage: python3 scripts/flatten-deps.py deps-roots.txt --pom pom.xml
Rewrites the block between <!-- BEGIN flattened --> and <!-- END flattened -->: one <dependency> per
artifact of the closure, <type>aar</type> where its POM says so, each with a *:* exclusion.
Missing POMs are fetched with one `mvn dependency:resolve` per BFS level. Exit 2 if a POM is not served.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
NS = re.compile(r'\{.*?\}')


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, '%s-%s.pom' % (a, v))


def vkey(v):
    out = []
    for t in re.findall(r'\d+|[a-zA-Z]+', v):
        if t.isdigit():
            out.append((2, int(t), ''))
        else:
            q = {'alpha': 0, 'a': 0, 'beta': 1, 'b': 1, 'milestone': 2, 'm': 2, 'rc': 3, 'cr': 3,
                 'snapshot': 4, 'final': 5, 'ga': 5, 'release': 5}.get(t.lower(), 6)
            out.append((1, q, t.lower()) if q < 5 else (3, q, t.lower()))
    return out + [(2.5, 0, '')]


def clean_version(v):
    v = v.strip()
    if v and v[0] in '[(':
        parts = [p for p in v.strip('[]()').split(',') if p.strip()]
        v = parts[0].strip() if parts else v
    return v


def fetch(gavs):
    """Resolve the POMs of gavs (list of (g, a, v)) with one Maven run."""
    if not gavs:
        return
    deps = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                   '<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   '</exclusion></exclusions></dependency>' % g for g in gavs)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                    '<version>1</version><packaging>pom</packaging><dependencies>%s</dependencies></project>' % deps)
        r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                           capture_output=True, text=True)
        if r.returncode and len(gavs) > 1:  # find which one is not served
            for g in gavs:
                if not os.path.exists(pom_path(*g)):
                    fetch([g])


class Pom:
    cache = {}

    @classmethod
    def get(cls, g, a, v):
        k = (g, a, v)
        if k not in cls.cache:
            p = pom_path(g, a, v)
            if not os.path.exists(p):
                fetch([k])
            cls.cache[k] = Pom(p) if os.path.exists(p) else None
        return cls.cache[k]

    def __init__(self, path):
        root = ET.parse(path).getroot()
        for e in root.iter():
            e.tag = NS.sub('', e.tag)
        self.root = root
        t = lambda x: (root.findtext(x) or '').strip()
        par = root.find('parent')
        self.parent = None
        if par is not None:
            self.parent = Pom.get(par.findtext('groupId').strip(), par.findtext('artifactId').strip(),
                                  par.findtext('version').strip())
        self.g = t('groupId') or (self.parent.g if self.parent else '')
        self.v = t('version') or (self.parent.v if self.parent else '')
        self.a = t('artifactId')
        self.packaging = t('packaging') or 'jar'
        self.props = dict(self.parent.props) if self.parent else {}
        pe = root.find('properties')
        if pe is not None:
            for e in pe:
                self.props[e.tag] = (e.text or '').strip()
        self.props.update({'project.version': self.v, 'project.groupId': self.g, 'pom.version': self.v,
                           'version': self.v, 'project.parent.version': self.parent.v if self.parent else ''})
        self.mgmt = dict(self.parent.mgmt) if self.parent else {}
        for d in root.findall('dependencyManagement/dependencies/dependency'):
            g, a, v = (self.sub(d.findtext(x) or '') for x in ('groupId', 'artifactId', 'version'))
            if (d.findtext('scope') or '').strip() == 'import':
                bom = Pom.get(g, a, clean_version(v))
                if bom:
                    for k2, v2 in bom.mgmt.items():
                        self.mgmt.setdefault(k2, v2)
            else:
                self.mgmt[(g, a)] = v

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s.strip()

    def deps(self):
        out = []
        for d in self.root.findall('dependencies/dependency'):
            scope = (d.findtext('scope') or 'compile').strip()
            if scope not in ('compile', 'runtime') or (d.findtext('optional') or '').strip() == 'true':
                continue
            if (d.findtext('classifier') or '').strip():
                continue
            g, a = self.sub(d.findtext('groupId')), self.sub(d.findtext('artifactId'))
            v = self.sub(d.findtext('version') or self.mgmt.get((g, a), ''))
            if v:
                out.append((g, a, clean_version(v)))
        return out


def main():
    roots_file, pom_file = sys.argv[1], sys.argv[sys.argv.index('--pom') + 1]
    roots, pins, excl, test_roots = [], {}, set(), set()
    for line in open(roots_file):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('!'):
            excl.add(line[1:])
            continue
        words = line.split()
        g, a, v = words[0].lstrip('=').split(':')
        pins[(g, a)] = v
        if not line.startswith('='):
            roots.append((g, a))
            if 'test' in words[1:]:
                test_roots.add((g, a))
    sel, unresolved = {}, set()
    while True:
        req, edges, seen = {}, {}, set(roots)
        level = list(roots)
        while level:
            want = [(g, a, sel.get((g, a)) or pins[(g, a)]) for g, a in level]
            fetch([x for x in want if not os.path.exists(pom_path(*x))])
            nxt = []
            for g, a, v in want:
                pom = Pom.get(g, a, v)
                if pom is None:
                    unresolved.add((g, a, v))
                    continue
                edges[(g, a)] = []
                for dg, da, dv in pom.deps():
                    if '%s:%s' % (dg, da) in excl:
                        continue
                    edges[(g, a)].append((dg, da))
                    req.setdefault((dg, da), set()).add(dv)
                    if (dg, da) not in seen:
                        seen.add((dg, da))
                        nxt.append((dg, da))
                        if (dg, da) not in sel:
                            sel[(dg, da)] = pins.get((dg, da)) or dv
            level = nxt
        new = {ga: pins.get(ga) or max(req.get(ga, {sel.get(ga)}), key=vkey) for ga in seen}
        if all(new[ga] == sel.get(ga) for ga in seen):
            break
        sel = new
        unresolved = set()
    for ga, vs in sorted(req.items()):
        if ga in pins and any(vkey(x) > vkey(pins[ga]) for x in vs):
            print('DOWNGRADED by pin: %s:%s %s (asked %s)' % (ga + (pins[ga], ', '.join(sorted(vs)))))
    for e in sorted(excl):
        print('EXCLUDED: ' + e)
    main_set, stack = set(), [r for r in roots if r not in test_roots]
    while stack:
        ga = stack.pop()
        if ga not in main_set:
            main_set.add(ga)
            stack.extend(edges.get(ga, []))
    lines = []
    for ga in sorted(seen):
        pom = Pom.get(ga[0], ga[1], sel[ga])
        if pom is None:
            continue
        typ = {'aar': 'aar', 'pom': 'pom'}.get(pom.packaging)
        lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                     '</dependency>' % (ga[0], ga[1], sel[ga], '<type>%s</type>' % typ if typ else '',
                                        '' if ga in main_set else '<scope>test</scope>'))
    text = open(pom_file).read()
    text = re.sub(r'(<!-- BEGIN flattened -->\n).*?(\s*<!-- END flattened -->)',
                  lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    open(pom_file, 'w').write(text)
    print('%d artifacts (%d aar), written to %s' % (len(lines), sum('<type>aar' in l for l in lines), pom_file))
    for u in sorted(unresolved):
        print('UNRESOLVED (POM not served): %s:%s:%s' % u)
    return 2 if unresolved else 0


if __name__ == '__main__':
    sys.exit(main())
