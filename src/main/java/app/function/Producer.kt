/*
 * Declares a functional interface whose invoke takes no argument and returns an R.
 */
package app.function

fun interface Producer<R> : Function<R> {
    operator fun invoke(): R
}
