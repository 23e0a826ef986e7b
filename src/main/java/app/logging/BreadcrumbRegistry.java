/*
 * Contract for adding a breadcrumb listener; callers are allowed to pass null.
 */
package app.logging;

import androidx.annotation.Nullable;

public interface BreadcrumbRegistry {

  void register(@Nullable BreadcrumbListener handler);
}
