/*
 * Static facade for the Kotlin sequences package, marked with metadata kind 4 and listing its
 * parts in d1. Each method passes its arguments unchanged to a same-named static method in
 * SequencesKt___SequencesKt or SequencesKt__SequencesKt, or, for a and b, to q_2. The class adds
 * no logic or state, so its results are those of the target methods.
 */
package kotlin.sequences;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Metadata;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {},
   d1 = {"kotlin/sequences/q", "kotlin/sequences/r", "kotlin/sequences/SequencesKt__SequencesKt", "kotlin/sequences/SequencesKt___SequencesJvmKt", "kotlin/sequences/SequencesKt___SequencesKt"},
   d2 = {},
   k = 4,
   mv = {1, 7, 1}
)
public final class p_2 extends SequencesKt___SequencesKt {
   // Private so the facade is never instantiated; it is used only through its static methods.
   private p_2() {
   }

   @Nullable
   public static Object F0(@NotNull m_2 sequence) {
      return SequencesKt___SequencesKt.F0(sequence);
   }

   @NotNull
   public static Iterable N(@NotNull m_2 sequence) {
      return SequencesKt___SequencesKt.N(sequence);
   }

   // SinceKotlin limits Kotlin callers to API version 1.3 or later; Java callers are not checked.
   @SinceKotlin(
      version = "1.3"
   )
   @NotNull
   public static Iterator a(@kotlin.b_2 @NotNull e6.p_2 block) {
      // a and b take the same block parameter type and both delegate to q_2. a returns an
      // Iterator, while b returns an m_2.
      return q_2.a(block);
   }

   @SinceKotlin(
      version = "1.3"
   )
   @NotNull
   public static m_2 b(@kotlin.b_2 @NotNull e6.p_2 block) {
      return q_2.b(block);
   }

   @NotNull
   public static HashSet b3(@NotNull m_2 sequence) {
      return SequencesKt___SequencesKt.b3(sequence);
   }

   @NotNull
   public static List c3(@NotNull m_2 sequence) {
      return SequencesKt___SequencesKt.c3(sequence);
   }

   @NotNull
   public static m_2 e(@NotNull Iterator iterator) {
      return SequencesKt__SequencesKt.e(iterator);
   }

   // All nine parameters, including mask and marker, go to the target in order without being read
   // here. This is the only method in the class that declares IOException.
   public static String e1(m_2 sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, e6.l_2 transform, int mask, Object marker) throws IOException {
      return SequencesKt___SequencesKt.e1(sequence, separator, prefix, postfix, limit, truncated, transform, mask, marker);
   }

   @NotNull
   public static m_2 f(@NotNull m_2 sequence) {
      return SequencesKt__SequencesKt.f(sequence);
   }

   public static Object f1(@NotNull m_2 sequence) {
      return SequencesKt___SequencesKt.f1(sequence);
   }

   @NotNull
   public static m_2 g() {
      return SequencesKt__SequencesKt.g();
   }

   public static int g0(@NotNull m_2 sequence) {
      return SequencesKt___SequencesKt.g0(sequence);
   }

   @NotNull
   public static m_2 k0(@NotNull m_2 sequence, int count) {
      return SequencesKt___SequencesKt.k0(sequence, count);
   }

   @NotNull
   public static m_2 k1(@NotNull m_2 sequence, @NotNull e6.l_2 function) {
      return SequencesKt___SequencesKt.k1(sequence, function);
   }

   @NotNull
   public static m_2 m(@NotNull e6.a_2 seedFunction, @NotNull e6.l_2 nextFunction) {
      return SequencesKt__SequencesKt.m(seedFunction, nextFunction);
   }

   // Unlike m, this overload takes a nullable seed object instead of a seed function; both forward
   // to SequencesKt__SequencesKt.
   @kotlin.internal.h_2
   @NotNull
   public static m_2 n(@Nullable Object seed, @NotNull e6.l_2 nextFunction) {
      return SequencesKt__SequencesKt.n(seed, nextFunction);
   }

   @NotNull
   public static m_2 p0(@NotNull m_2 sequence, @NotNull e6.l_2 function) {
      return SequencesKt___SequencesKt.p0(sequence, function);
   }

   // The varargs array is passed on as the same array object.
   @NotNull
   public static m_2 q(@NotNull Object... elements) {
      return SequencesKt__SequencesKt.q(elements);
   }
}
