package checkin

/** The check-in states the service stores (2 checked in, 3 not allowed, 4 request failed) and what its callbacks get. */
object CheckInState {
    /** The callbacks receive the stored state as it is. */
    @JvmStatic
    fun toCallbackValue(state: Int): Int = state
}
