// Runs at `initialize` (see pom.xml): puts each AAR's classes on Maven's class paths, stages the sources
// for kapt and kotlinc, makes R with Debian's aapt and writes Robolectric's resource config.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def resDirs = []
def packages = [] as Set

def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
handler.language = 'java'

project.artifacts.findAll { it.type == 'aar' }.each { art ->
    def dir = new File(aarRoot, "${art.groupId}_${art.artifactId}")
    def jar = new File(dir, 'classes-all.jar')
    if (!jar.exists() || jar.lastModified() < art.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        def zip = new ZipFile(art.file)
        def extra = []
        zip.entries().each { e ->
            if (e.directory) return
            if (e.name == 'classes.jar' || e.name.startsWith('res/') || e.name == 'R.txt'
                    || e.name == 'AndroidManifest.xml' || (e.name.startsWith('libs/') && e.name.endsWith('.jar'))) {
                def out = new File(dir, e.name); out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
                if (e.name.startsWith('libs/')) extra << out
            }
        }
        zip.close()
        // One jar a library: classes.jar plus any libs/*.jar (emoji2's repackaged.jar).
        def seen = [] as Set
        new ZipOutputStream(new FileOutputStream(jar)).withCloseable { zos ->
            ([new File(dir, 'classes.jar')] + extra).findAll { it.exists() }.each { f ->
                def z = new ZipFile(f)
                z.entries().each { e ->
                    if (seen.add(e.name)) { zos.putNextEntry(new ZipEntry(e.name)); if (!e.directory) zos << z.getInputStream(e); zos.closeEntry() }
                }
                z.close()
            }
        }
        // aapt1 fixes: no <id name=".."/> in values, no android:lStar.
        def res = new File(dir, 'res')
        if (res.exists()) res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) {
                def t = f.getText('UTF-8')
                def n = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
                         .replaceAll(/(?m)^.*android:lStar.*\n/, '')
                if (n != t) f.setText(n, 'UTF-8')
            }
        }
    }
    art.file = jar
    art.artifactHandler = handler
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (rtxt.exists() && rtxt.length() > 0 && manifest.exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
}

// Sources: kapt and kotlinc read target/src/kapt (Kotlin only, so kapt never sees the committed
// Dagger/Hilt output), javac reads target/src/main.
def srcRoot = new File(base, 'src/main/java')
def mainOut = new File(target, 'src/main'); def kaptOut = new File(target, 'src/kapt')
mainOut.deleteDir(); kaptOut.deleteDir()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    def dest = new File(mainOut, rel); dest.parentFile.mkdirs(); dest.bytes = f.bytes
    if (rel.endsWith('.kt')) { def k = new File(kaptOut, rel); k.parentFile.mkdirs(); k.bytes = f.bytes }
}

// R classes and the resource table.
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def ap = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path]
def appRes = new File(base, 'src/main/res')
if (appRes.exists()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path, '-F', ap.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
def p = cmd.execute()
def err = new StringBuffer(); p.consumeProcessErrorStream(err); p.consumeProcessOutput(new StringBuffer(), err)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
project.addCompileSourceRoot(gen.path)

// Robolectric (binary resources mode) reads this from the test class path.
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${ap.absolutePath}\nandroid_custom_package=com.galvilor.app\n"
