package repository

/** What an app-service call gives its collector: the decoded reply, or the text of why it failed. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Failure(val message: String) : Resource<Nothing>()
}
