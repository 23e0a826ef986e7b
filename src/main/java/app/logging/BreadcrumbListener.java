/*
 * Callback contract for receiving breadcrumb text; implementations are always given a non-null
 * string.
 */
package app.logging;

import androidx.annotation.NonNull;

public interface BreadcrumbListener {

  void onBreadcrumb(@NonNull String breadcrumb);
}
