package com.peltevia.student

import org.junit.Test
import java.time.Duration

/**
 * The start command (README): with the backend replacement running, the launcher activity starts as a
 * tap on the icon starts it, and the screen that follows the splash is printed with its visible texts.
 * Left out of `mvn test`; `-Dtest=StartApp` runs it.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idle(Duration.ofSeconds(3))
        val screen = opened(splash)
        println("Screen: " + screen.javaClass.simpleName)
        texts(screen.window.decorView).forEach { println("  " + it) }
    }
}
