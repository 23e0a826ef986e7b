/*
 * Declares a functional interface whose invoke maps one P1 argument to a result R.
 */
package app.function

fun interface Transformer<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
