package xc

/** Shrunken name of the app's logger as some files call it: `a_2.a.a(message)` and `a_2.a.f(message)` log through [Logger2]. */
object a_2 {
    @JvmField
    val a = Calls

    object Calls {
        fun a(message: String) = Logger2.log(message)

        fun f(message: String) = Logger2.log(message)
    }
}
