package logging

import xc.Logger2

/** The app's logger under the name some files import it by: [log] logs through [Logger2]. */
object Logger {
    fun log(message: String) = Logger2.log(message)
}
