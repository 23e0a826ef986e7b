package cloud.zentetro.compat.moremenu;

/**
 * Slide menu styles: each picks its drawer and item layouts and its item set.
 */
public enum SlideMenuType {
    TYPE0,
    TYPE1,
    TYPE2,
    TYPE3
}
