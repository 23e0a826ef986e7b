package app.logging;

import b.l0_2;

/**
 * Callback that receives breadcrumb strings from a BreadcrumbRegistry.
 */
public interface BreadcrumbListener {

  void onBreadcrumb(@l0_2 String breadcrumb);
}
