/*
 * Never stores the handler. register only passes a fixed message to f_2.f().b, so no breadcrumbs
 * ever reach the listener.
 */
package app.logging;

import b.n0_2;

import com.google.firebase.crashlytics.internal.f_2;

public class LoggingBreadcrumbRegistry implements BreadcrumbRegistry {

  @Override
  public void register(@n0_2 BreadcrumbListener handler) {
    f_2.f().b("Could not register handler for breadcrumbs events.");
  }
}
