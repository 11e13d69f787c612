// Android support for a plain Maven build (run by gmavenplus-plugin:execute).
//
// step "libs" (phase initialize):
//   * resolves the Android libraries listed in the property android.libs (g:a[:v] per
//     line; missing versions come from <dependencyManagement>) with their whole transitive
//     graph, Gradle style: the highest version requested wins, <dependencyManagement>
//     pins win over that. POM <type>/<packaging> are not trusted: each node is fetched as
//     its POM packaging says, falling back jar -> aar -> nothing (KMP root POMs name their
//     -android/-jvm variants without <type>aar</type>, which plain Maven cannot resolve).
//   * unpacks each AAR (classes.jar, libs/*.jar, res/, R.txt, AndroidManifest.xml) under
//     target/android/aars/, leaving out res/*-vNN folders for NN > android.aaptMaxApi, and
//     rewrites what aapt v1 cannot read (see fixResources).
//   * adds every jar of that graph (AAR classes.jar or plain jar) to the project as a
//     system-scoped dependency, so kotlinc, javac and surefire all see them. A g:a that
//     Maven resolved natively (<dependencies>) keeps the native version.
//   * AARs that Maven resolved natively (e.g. androidx.test:monitor, via Robolectric) get
//     their classes.jar added the same way.
// step "aapt" (phase generate-sources):
//   * also writes, for each package in the property android.extraRPackages, a copy of the
//     app's R class in that package (the code imports R from packages other than the app's)
// step "sources" (phase generate-sources):
//   * copies the compiled set, the files that build-support/compiled-set.txt lists, from
//     src/main/java (and the stand-ins in stubs/) into target/compiled-set/, the one source
//     root that kotlinc and javac read
//   * runs Debian's aapt over src/main/res plus every library res/ (dependents first),
//     -I framework-res.apk, writing the app's R.java, the resource APK and R.txt; writes a
//     R.java per library package from the library's R.txt (as AGP does); compiles all R
//     classes into target/classes (before kotlinc and javac); writes
//     com/android/tools/test_config.properties for Robolectric (binary resources).

import groovy.transform.Field
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.resolution.ArtifactRequest

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

@Field def P = project.properties
@Field File outDir = new File(project.build.directory, 'android')

String prop(String name, String dflt = null) {
    def v = session.userProperties.getProperty(name) ?: P.getProperty(name)
    return v != null ? v.trim() : dflt
}

def step = binding.hasVariable('androidStep') ? androidStep : 'libs'
if (step == 'libs') libsStep() else if (step == 'aapt') aaptStep() else if (step == 'sources') sourcesStep() else throw new IllegalArgumentException("unknown step " + step)

// ---------------------------------------------------------------------------------------
void libsStep() {
    long t0 = System.currentTimeMillis()
    RepositorySystem system = session.container.lookup(RepositorySystem)
    def repoSession = session.repositorySession
    def repos = project.remoteProjectRepositories

    // explicit pins from <dependencyManagement>
    Map<String, String> managed = [:]
    project.dependencyManagement?.dependencies?.each { d -> managed[d.groupId + ':' + d.artifactId] = d.version }

    // roots
    List<List<String>> roots = []
    (prop('android.libs', '')).split(/[\s,]+/).findAll { it && !it.startsWith('#') }.each { c ->
        def p = c.split(':')
        def ga = p[0] + ':' + p[1]
        def v = managed[ga] ?: (p.length > 2 ? p[2] : null)
        if (!v) throw new IllegalStateException("android.libs: no version for " + c)
        roots << [p[0], p[1], v]
    }

    // artifacts Maven already resolved natively (they keep their version)
    Map<String, org.apache.maven.artifact.Artifact> nativeArts = [:]
    project.artifacts.each { a -> if (a.scope != 'test') nativeArts[a.groupId + ':' + a.artifactId] = a }

    // --- collect the graph, iterate to a fixed point: highest requested version wins ----
    // Kotlin Multiplatform root modules whose POM does not name their JVM/Android variant
    // (only the Gradle module metadata does, via available-at) are redirected to it here.
    def dirty = new DefaultRepositorySystemSession(repoSession)
    dirty.setDependencyGraphTransformer(null)           // keep every requested version
    Map<String, String> pins = new LinkedHashMap<>(managed)
    Map<String, List<String>> extraRoots = new LinkedHashMap<>()   // redirect targets
    Map<String, List<String>> redirects = [:]                     // ga -> target [g, a, v]
    Map<String, List<String>> redirectCache = [:]                 // g:a:v -> target or []
    DependencyNode rootNode = null
    for (int iter = 1; ; iter++) {
        def req = new CollectRequest()
        req.setRepositories(repos)
        (roots + extraRoots.values()).each { r -> req.addDependency(new Dependency(new DefaultArtifact(r[0], r[1], 'jar', pins[r[0] + ':' + r[1]] ?: r[2]), 'compile')) }
        pins.each { ga, v ->
            def (g, a) = ga.split(':')
            ['jar', 'aar', 'pom'].each { ext -> req.addManagedDependency(new Dependency(new DefaultArtifact(g, a, ext, v), null)) }
        }
        rootNode = system.collectDependencies(dirty, req).root
        Map<String, String> highest = [:]
        walk(rootNode) { DependencyNode n ->
            def a = n.artifact
            def ga = a.groupId + ':' + a.artifactId
            if (!highest[ga] || new ComparableVersion(a.version) > new ComparableVersion(highest[ga])) highest[ga] = a.version
        }
        boolean changed = false
        highest.each { ga, v ->
            if (managed.containsKey(ga)) return
            if (!pins[ga] || new ComparableVersion(v) > new ComparableVersion(pins[ga])) { pins[ga] = v; changed = true }
        }
        highest.each { ga, v0 ->
            def v = pins[ga] ?: v0
            def (g, a) = ga.split(':')
            def key = ga + ':' + v
            if (!redirectCache.containsKey(key)) redirectCache[key] = moduleRedirect(system, repoSession, repos, g, a, v)
            def t = redirectCache[key]
            if (t) {
                redirects[ga] = t
                def tga = t[0] + ':' + t[1]
                if (!highest.containsKey(tga) && extraRoots[tga] != t) { extraRoots[tga] = t; changed = true }
            }
        }
        if (!changed) break
        if (iter > 20) throw new IllegalStateException('android.libs: versions do not settle')
    }

    // final node set and edges (for ordering resources: dependents before dependencies)
    Map<String, Set<String>> edges = new LinkedHashMap<>()
    Map<String, String> version = new LinkedHashMap<>()
    walk(rootNode) { DependencyNode n ->
        def ga = n.artifact.groupId + ':' + n.artifact.artifactId
        version[ga] = pins[ga] ?: n.artifact.version
        def kids = edges.computeIfAbsent(ga) { new LinkedHashSet<String>() }
        n.children.each { c -> if (c.artifact) kids << (c.artifact.groupId + ':' + c.artifact.artifactId) }
    }
    List<String> post = []
    Set<String> done = new HashSet<>()
    def dfs
    dfs = { String ga -> if (done.add(ga)) { edges[ga]?.each { dfs(it) }; post << ga } }
    (roots + extraRoots.values()).each { r -> dfs(r[0] + ':' + r[1]) }
    List<String> order = post.reverse()                 // dependents first

    // --- fetch files ---------------------------------------------------------------------
    File aarRoot = new File(outDir, 'aars')
    aarRoot.mkdirs()
    List<String> libLines = []                          // dir \t package, in resource order
    List<String> report = []
    int nJars = 0, nAars = 0
    order.each { ga ->
        def (g, a) = ga.split(':')
        def v = version[ga]
        if (nativeArts.containsKey(ga)) {
            def nv = nativeArts[ga].version
            report << "native  ${ga}:${nv}" + (nv != v ? "  (graph wanted ${v})" : '')
            return
        }
        if (redirects.containsKey(ga)) { report << "kmp     ${ga}:${v} -> ${redirects[ga].join(':')}"; return }
        String packaging = pomPackaging(system, repoSession, repos, g, a, v)
        List<String> tries = packaging == 'aar' ? ['aar', 'jar'] : packaging == 'pom' ? [] : ['jar', 'aar']
        File f = null; String ext = null
        for (t in tries) { f = resolve(system, repoSession, repos, g, a, t, v); if (f) { ext = t; break } }
        if (!f) { report << "no-file ${ga}:${v} (packaging ${packaging})"; return }
        if (ext == 'jar') {
            addSystemDep(g, a, v, f); nJars++
            report << "jar     ${ga}:${v}"
        } else {
            File dir = unpackAar(f, new File(aarRoot, g + '__' + a), v)
            nAars++
            dir.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
                addSystemDep(g, j.name == 'classes.jar' ? a : a + '--' + j.name - '.jar', v, j)
            }
            def pkg = manifestPackage(new File(dir, 'AndroidManifest.xml'))
            if (new File(dir, 'res').isDirectory() && pkg) libLines << (dir.absolutePath + '\t' + pkg)
            report << "aar     ${ga}:${v}" + (pkg ? "  [${pkg}]" : '')
        }
    }
    // AARs Maven resolved natively (type aar): put their classes on the class path too
    project.artifacts.findAll { it.type == 'aar' && it.file }.each { art ->
        File dir = unpackAar(art.file, new File(aarRoot, art.groupId + '__' + art.artifactId), art.version)
        dir.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
            addSystemDep(art.groupId, (j.name == 'classes.jar' ? art.artifactId : art.artifactId + '--' + j.name - '.jar') + '--native-aar', art.version, j)
        }
        report << "aar(native, ${art.scope}) ${art.groupId}:${art.artifactId}:${art.version}"
    }
    // make Maven resolve the project dependencies again, now with the system deps
    project.setDependencyArtifacts(null)

    fixResources(libLines.collect { new File(it.split('\t')[0], 'res') })
    new File(outDir, 'libs.txt').text = libLines.join('\n') + '\n'
    new File(outDir, 'resolved.txt').text = report.join('\n') + '\n'
    log.info("android libs: ${order.size()} nodes, ${nJars} jars, ${nAars} AARs, ${libLines.size()} with resources " +
            "(${System.currentTimeMillis() - t0} ms); see ${new File(outDir, 'resolved.txt')}")
}

void walk(DependencyNode root, Closure c) {
    Set<DependencyNode> seen = Collections.newSetFromMap(new IdentityHashMap<>())
    Deque<DependencyNode> stack = new ArrayDeque<>()
    stack.push(root)
    while (!stack.isEmpty()) {
        def n = stack.pop()
        if (!seen.add(n)) continue
        if (n.artifact != null) c(n)
        n.children.each { stack.push(it) }
    }
}

File resolve(RepositorySystem system, def rs, def repos, String g, String a, String ext, String v) {
    try {
        return system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception e) {
        return null
    }
}

String pomPackaging(RepositorySystem system, def rs, def repos, String g, String a, String v) {
    File pom = resolve(system, rs, repos, g, a, 'pom', v)
    if (!pom) return 'jar'
    def m = (pom.getText('UTF-8') =~ /(?s)<packaging>\s*([^<\s]+)\s*<\/packaging>/)
    return m.find() ? m.group(1) : 'jar'
}

// For a POM "published-with-gradle-metadata": the Android (else JVM) variant of the Gradle
// module metadata, if it lives in another module (available-at) -> [g, a, v]; else [].
List<String> moduleRedirect(RepositorySystem system, def rs, def repos, String g, String a, String v) {
    File pom = resolve(system, rs, repos, g, a, 'pom', v)
    if (!pom || !pom.getText('UTF-8').contains('published-with-gradle-metadata')) return []
    File module = resolve(system, rs, repos, g, a, 'module', v)
    if (!module) return []
    def json = new groovy.json.JsonSlurper().parse(module)
    def variants = (json.variants ?: []).findAll { it.attributes?.'org.gradle.category' in [null, 'library'] }
    for (platform in ['androidJvm', 'jvm']) {
        for (usage in ['java-runtime', 'java-api']) {
            def hit = variants.find { it.attributes?.'org.jetbrains.kotlin.platform.type' == platform && it.attributes?.'org.gradle.usage' == usage }
            if (hit) {
                def at = hit.'available-at'
                return at ? [at.group, at.module, at.version] as List<String> : []
            }
        }
    }
    return []
}

void addSystemDep(String g, String a, String v, File f) {
    def d = new org.apache.maven.model.Dependency()
    d.groupId = g; d.artifactId = a; d.version = v; d.type = 'jar'
    d.scope = 'system'; d.systemPath = f.absolutePath
    project.model.addDependency(d)
}

String manifestPackage(File manifest) {
    if (!manifest.isFile()) return null
    def m = (manifest.getText('UTF-8') =~ /(?s)<manifest[^>]*?\spackage\s*=\s*"([^"]+)"/)
    return m.find() ? m.group(1) : null
}

// Unpacks what the build needs from an AAR; res/<dir>-vNN with NN > android.aaptMaxApi are
// left out (Debian's aapt links against API 29 framework resources only).
File unpackAar(File aar, File dir, String v) {
    File stamp = new File(dir, '.unpacked')
    String key = aar.absolutePath + ' ' + aar.length() + ' ' + aar.lastModified()
    if (stamp.isFile() && stamp.text == key) return dir
    dir.deleteDir(); dir.mkdirs()
    int maxApi = (prop('android.aaptMaxApi', '29')) as int
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            String n = e.name
            if (e.isDirectory()) return
            boolean keep = n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml' ||
                    (n.startsWith('libs/') && n.endsWith('.jar')) || n.startsWith('res/')
            if (!keep) return
            if (n.startsWith('res/')) {
                def q = (n =~ /^res\/[^\/]*-v(\d+)\//)
                if (q.find() && (q.group(1) as int) > maxApi) return
            }
            File t = new File(dir, n.startsWith('libs/') ? n.substring(5) : n)
            t.parentFile.mkdirs()
            zip.getInputStream(e).withCloseable { Files.copy(it, t.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
    stamp.text = key
    return dir
}

// Rewrites library resources that API-29 aapt (v1) cannot read. Runs once per unpacked AAR.
//  * <id name="x"/>                     -> <item name="x" type="id"/>   (aapt2 shorthand)
//  * <attr format=".." name="android:x"/> -> <attr name="android:x"/>   (aapt v1: "already defined")
//  * ="@id/x" in layouts etc.             -> ="@+id/x"                   (aapt2 allows forward refs)
//  * <dimen name="x">30%</dimen>          -> <item type="dimen" ..>       (aapt v1: "Fraction types not allowed")
//  * <macro name="m">v</macro> + @macro/m  -> v substituted in place      (aapt2 macros)
//  * android:X that the framework-res.apk aapt links against lacks (newer than API 29) is
//    dropped: <attr name="android:X"/> in styleables, <item name="android:X"> in styles,
//    android:X="..." on elements
void fixResources(List<File> resDirs) {
    // attributes the framework that aapt links against knows (API 29 for Debian's)
    String framework = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
    if (!new File(framework).isFile())
        throw new IllegalStateException("${framework} is missing: apt-get install aapt android-framework-res (see build-support/install-prereqs.sh)")
    def dump
    try {
        dump = new ProcessBuilder(prop('android.aapt', 'aapt'), 'dump', 'resources', framework).redirectErrorStream(true).start()
    } catch (IOException e) {
        throw new IllegalStateException("cannot run aapt: apt-get install aapt android-framework-res (see build-support/install-prereqs.sh)", e)
    }
    Set<String> known = new HashSet<>()
    dump.inputStream.eachLine('UTF-8') { l -> def m = (l =~ / android:attr\/([A-Za-z0-9_]+):/); if (m.find()) known << m.group(1) }
    dump.waitFor()
    if (known.size() < 1000) throw new IllegalStateException("could not list the attributes of " + framework)
    Set<String> dropped = new TreeSet<>()
    Map<String, String> macros = [:]
    resDirs.each { res ->
        res.eachDir { d ->
            if (!d.name.startsWith('values')) return
            d.eachFile { f ->
                if (!f.name.endsWith('.xml')) return
                def m = (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/)
                while (m.find()) macros[m.group(1)] = m.group(2).trim()
            }
        }
    }
    // macros may refer to macros
    for (int i = 0; i < 5; i++) macros.each { k, v -> if (v.startsWith('@macro/')) macros[k] = macros[v.substring(7)] ?: v }
    resDirs.each { res ->
        File stamp = new File(res.parentFile, '.fixed')
        if (stamp.isFile()) return
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            String t = f.getText('UTF-8')
            String o = t
            t = t.replaceAll(/<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            if (t.contains('@macro/')) t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
            if (!f.parentFile.name.startsWith('values')) t = t.replace('="@id/', '="@+id/')
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
            t = t.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
            // framework attributes newer than the framework aapt links against
            t = t.replaceAll(/<attr\s+name="android:([A-Za-z0-9_]+)"\s*\/>/) { all, n -> known.contains(n) ? all : { dropped << n; '' }() }
            t = t.replaceAll(/(?s)<item\s+name="android:([A-Za-z0-9_]+)"\s*>.*?<\/item>/) { all, n -> known.contains(n) ? all : { dropped << n; '' }() }
            t = t.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> known.contains(n) ? all : { dropped << n; '' }() }
            if (t != o) f.setText(t, 'UTF-8')
        }
        stamp.text = 'fixed'
    }
    if (dropped) log.info("android libs: dropped framework attributes unknown to ${framework}: ${dropped.join(' ')}")
}

// Library R classes, as the Android Gradle plugin makes them: for each library package the
// symbols listed in the library's R.txt, with the ids of the app's resource table. Styleable
// arrays are rebuilt from their attribute names (sorted by id, as the framework expects);
// framework attributes that aapt's API-29 framework lacks (dropped from the resources, e.g.
// android:lStar) keep their real ids, read from android.R$attr of android-all.
int writeLibraryRClasses(List<String[]> libs, String appPackage, File appRTxt, File genDir) {
    Map<String, String> ids = [:]                   // "type name" -> value
    appRTxt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.length == 4 && p[0] == 'int') ids[p[1] + ' ' + p[2]] = p[3]
    }
    Map<String, Integer> fwAttrs = frameworkAttrIds()
    int missing = 0
    Map<String, List<File>> byPackage = new LinkedHashMap<>()
    libs.each { l -> if (l[1] != appPackage) byPackage.computeIfAbsent(l[1]) { [] } << new File(l[0], 'R.txt') }
    byPackage.each { pkg, rTxts ->
        Map<String, Map<String, String>> fields = new TreeMap<>()     // type -> name -> java initializer
        rTxts.findAll { it.isFile() }.each { rTxt ->
            String curStyleable = null
            List<String> attrNames = null
            Closure flush = {
                if (curStyleable == null) return
                List<List> entries = []                                    // [id, attrName]
                attrNames.each { an ->
                    Integer id = null
                    if (an.startsWith('android_') && fwAttrs.containsKey(an.substring(8))) id = fwAttrs[an.substring(8)]
                    else if (ids['attr ' + an]) id = Integer.decode(ids['attr ' + an]) as Integer
                    else if (ids['attr ' + an.replaceFirst(/^android_/, '')] && !an.startsWith('android_')) id = Integer.decode(ids['attr ' + an]) as Integer
                    if (id == null) { missing++; return }
                    entries << [id, an]
                }
                entries.sort { a, b -> Integer.compareUnsigned(a[0] as int, b[0] as int) }
                def sf = fields.computeIfAbsent('styleable') { new TreeMap<String, String>() }
                sf[curStyleable] = '{ ' + entries.collect { String.format('0x%08x', it[0]) }.join(', ') + ' }'
                entries.eachWithIndex { e, i -> sf[curStyleable + '_' + e[1]] = String.valueOf(i) }
                curStyleable = null
            }
            rTxt.eachLine { l ->
                def p = l.split(' ', 4)
                if (p.length < 3) return
                if (p[0] == 'int[]' && p[1] == 'styleable') { flush(); curStyleable = p[2]; attrNames = []; return }
                if (p[0] == 'int' && p[1] == 'styleable') {
                    if (curStyleable && p[2].startsWith(curStyleable + '_')) attrNames << p[2].substring(curStyleable.length() + 1)
                    return
                }
                flush()
                if (p[0] != 'int') return
                String v = ids[p[1] + ' ' + p[2]]
                if (v == null) { missing++; v = '0' }
                fields.computeIfAbsent(p[1]) { new TreeMap<String, String>() }[p[2]] = v
            }
            flush()
        }
        File f = new File(genDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.withWriter('UTF-8') { w ->
            w << "/* generated by build-support/android.groovy from the library's R.txt */\n"
            w << "package ${pkg};\n\npublic final class R {\n    private R() {}\n"
            fields.each { type, m ->
                w << "    public static final class ${type} {\n        private ${type}() {}\n"
                m.each { n, v -> w << (v.startsWith('{') ? "        public static final int[] ${n} = ${v};\n" : "        public static final int ${n} = ${v};\n") }
                w << "    }\n"
            }
            w << "}\n"
        }
    }
    return missing
}

Map<String, Integer> frameworkAttrIds() {
    def jar = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
    if (!jar) return [:]
    def cl = new URLClassLoader([jar.toURI().toURL()] as URL[], (ClassLoader) null)
    try {
        Map<String, Integer> m = [:]
        cl.loadClass('android.R$attr').fields.each { fld -> m[fld.name] = fld.getInt(null) }
        return m
    } finally { cl.close() }
}

// ---------------------------------------------------------------------------------------
void aaptStep() {
    long t0 = System.currentTimeMillis()
    File base = project.basedir
    File manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
    File appRes = new File(base, prop('android.res', 'src/main/res'))
    String framework = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
    File genDir = new File(project.build.directory, 'generated-sources/aapt')
    File apk = new File(outDir, 'resources.ap_')
    String appPackage = manifestPackage(manifest)
    genDir.deleteDir(); genDir.mkdirs(); outDir.mkdirs()

    List<String[]> libs = new File(outDir, 'libs.txt').readLines().findAll { it }.collect { it.split('\t') }
    List<String> extraPkgs = libs.collect { it[1] }.unique().findAll { it != appPackage }
    List<String> cmd = [prop('android.aapt', 'aapt'), 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                        '-M', manifest.path, '-I', framework,
                        '--min-sdk-version', prop('android.minSdk', '24'), '--target-sdk-version', prop('android.targetSdk', '35'),
                        '-J', genDir.path, '-F', apk.path, '--output-text-symbols', outDir.path]
    if (prop('android.nonConstantIds', 'false') == 'true') cmd << '--non-constant-id'
    // Debian's aapt (v1) knows no res/navigation: the graphs go to a staged copy of the app's
    // res as xml resources (their @navigation/ references as @xml/), and R gets a navigation
    // class with the same ids (NavInflater reads any XML resource id).
    List<String> navGraphs = []
    File navDir = new File(appRes, 'navigation')
    if (navDir.isDirectory()) {
        File staged = new File(outDir, 'app-res')
        staged.deleteDir()
        appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            String rel = appRes.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
            if (rel.startsWith('navigation/')) {
                navGraphs << f.name.replaceFirst(/\.xml$/, '')
                rel = 'xml/' + rel.substring('navigation/'.length())
            }
            File t = new File(staged, rel); t.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) t.setText(f.getText('UTF-8').replace('@navigation/', '@xml/'), 'UTF-8')
            else Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
        appRes = staged
    }
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]
    libs.each { cmd += ['-S', new File(it[0], 'res').path] }
    new File(outDir, 'aapt-command.txt').text = cmd.collect { it.contains(' ') ? "'" + it + "'" : it }.join(' ') + '\n'
    def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = proc.inputStream.getText('UTF-8')
    int rc = proc.waitFor()
    new File(outDir, 'aapt.log').text = out
    if (rc != 0) {
        log.error(out.readLines().take(80).join('\n'))
        throw new IllegalStateException("aapt failed (exit ${rc}); full output in ${new File(outDir, 'aapt.log')}")
    }
    long t1 = System.currentTimeMillis()

    // library R classes: the symbols of each library's R.txt with the ids aapt gave them
    int missing = writeLibraryRClasses(libs, appPackage, new File(outDir, 'R.txt'), genDir)
    File appRFile = new File(genDir, appPackage.replace('.', '/') + '/R.java')
    String appR = appRFile.getText('UTF-8')
    if (navGraphs) {
        String nav = '    public static final class navigation {\n' + navGraphs.sort().collect { n ->
            def m = appR =~ /(?s)public static final class xml \{.*?public static final int ${n}=(0x[0-9a-f]+);/
            "        public static final int ${n}=${m[0][1]};\n"
        }.join('') + '    }\n'
        appR = appR.replaceFirst(/(?m)^    public static final class xml \{/, java.util.regex.Matcher.quoteReplacement(nav) + '    public static final class xml {')
        appRFile.setText(appR, 'UTF-8')
    }
    (prop('android.extraRPackages', '') ?: '').split(/\s+/).findAll { it && it != appPackage }.each { pkg ->
        File f = new File(genDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.setText(appR.replaceFirst(/(?m)^package [\w.]+;/, "package ${pkg};"), 'UTF-8')
    }
    long t1b = System.currentTimeMillis()

    // compile the R classes straight into target/classes, before kotlinc and javac run
    List<File> rSources = []
    genDir.eachFileRecurse { if (it.name == 'R.java') rSources << it }
    File classes = new File(project.build.outputDirectory)
    classes.mkdirs()
    def javac = javax.tools.ToolProvider.systemJavaCompiler
    def fm = javac.getStandardFileManager(null, null, null)
    def args = ['-d', classes.path, '--release', prop('android.rRelease', '17'), '-nowarn', '-implicit:none', '-encoding', 'UTF-8']
    def ok = javac.getTask(null, fm, null, args, null, fm.getJavaFileObjectsFromFiles(rSources)).call()
    fm.close()
    if (!ok) throw new IllegalStateException('compiling R classes failed')
    long t2 = System.currentTimeMillis()

    // Robolectric (binary resources) reads this from the test class path
    File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
    cfg.parentFile.mkdirs()
    def props = new Properties()
    props.setProperty('android_merged_manifest', manifest.absolutePath)
    props.setProperty('android_resource_apk', apk.absolutePath)
    props.setProperty('android_custom_package', appPackage)
    cfg.withWriter('UTF-8') { props.store(it, 'written by build-support/android.groovy') }
    log.info("aapt: ${libs.size()} library res dirs, ${extraPkgs.size()} library R classes (${missing} symbols not in the app's table), " +
            "aapt ${t1 - t0} ms, library R ${t1b - t1} ms, javac R (${rSources.size()} files) ${t2 - t1b} ms")
}

// ---------------------------------------------------------------------------------------
// The compiled set: build-support/compiled-set.txt names, one a line, a file or a folder
// ("dir/") under src/main/java to compile; "-path" leaves a file or folder out again; "#"
// starts a comment. Every file under stubs/*/src (the stand-ins) is compiled too.
void sourcesStep() {
    File base = project.basedir
    File src = new File(base, 'src/main/java')
    File out = new File(project.build.directory, 'compiled-set')
    out.deleteDir(); out.mkdirs()
    List<String> inc = [], exc = []
    File list = new File(prop('android.compiledSet', 'build-support/compiled-set.txt'))
    (list.isAbsolute() ? list : new File(base, list.path)).eachLine { l ->
        l = l.replaceFirst(/#.*/, '').trim()
        if (l.startsWith('-')) exc << l.substring(1).trim() else if (l) inc << l
    }
    Closure matches = { String rel, List<String> pats -> pats.any { it == '*' || rel == it || (it.endsWith('/') && rel.startsWith(it)) } }
    int n = 0
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = src.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if (matches(rel, inc) && !matches(rel, exc)) {
            File t = new File(out, rel); t.parentFile.mkdirs()
            Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING); n++
        }
    }
    new File(base, 'stubs').listFiles()?.findAll { it.isDirectory() }?.each { d ->
        File s = new File(d, 'src')
        if (!s.isDirectory()) return
        s.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            File t = new File(out, s.toPath().relativize(f.toPath()).toString()); t.parentFile.mkdirs()
            Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING); n++
        }
    }
    log.info("compiled set: ${n} source files in ${out}")
}
