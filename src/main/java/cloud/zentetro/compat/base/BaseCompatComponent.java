/*
 * An abstract base component whose subclasses must each supply a title string.
 */
package cloud.zentetro.compat.base;

import component.BaseComponent;

public abstract class BaseCompatComponent extends BaseComponent {

    public abstract String getTitle();

}
