package app.logging;

import b.n0_2;

/**
 * Source of breadcrumbs that handlers attach to through register.
 */
public interface BreadcrumbRegistry {

  void register(@n0_2 BreadcrumbListener handler);
}
