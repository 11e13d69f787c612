package ru.brivarix.safety.family

import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README, "Start"): runs App and MainActivity under Robolectric against the
 * backend stand-in, prints the texts of the first screen and saves a screenshot of it to
 * target/start/first-screen.png.
 *
 *     mvn -B -o test -Dtest=StartApp
 */
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The runner started the backend stand-in before App (StartRunner).
        println("Backend stand-in: ${System.getProperty("family.api.baseUrl")}")
        val activity = StartSupport.launchMain(Duration.ofSeconds(1)).get()
        StartSupport.awaitSplashGone(activity)
        val root = activity.window.decorView
        println("First screen texts:")
        StartSupport.visibleTexts(root).forEach { println("  $it") }
        val png = StartSupport.screenshot(root, File("target/start/first-screen.png"))
        println("Screenshot: ${png.absolutePath}")
    }
}
