/*
 * Fills the public String fields of a subclass from a resource bundle named after that subclass.
 * loadTranslations loads the bundle for a locale, then sets each such field from the key equal to
 * its name. A missing bundle or key is reported through the JGit translation exceptions.
 */
package app.i18n;

import org.eclipse.jgit.errors.TranslationBundleLoadingException;
import org.eclipse.jgit.errors.TranslationStringMissingException;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class BundleTranslator {
    public ResourceBundle bundle;

    public final void loadTranslations(Locale locale) throws TranslationBundleLoadingException {
        Class clazz = getClass();
        try {
            // The bundle base name is the runtime subclass name, looked up with that subclass's
            // class loader, so each subclass needs its own resource files.
            this.bundle = ResourceBundle.getBundle(clazz.getName(), locale, clazz.getClassLoader());
        } catch (MissingResourceException e) {
            throw new TranslationBundleLoadingException("Loading of translation bundle failed for [" + clazz.getName() + ", " + locale.toString() + "]", e);
        }
        this.bundle.getLocale();
        // getFields sees only public fields. A missing key throws TranslationStringMissingException and leaves earlier fields
        // already set.
        for (Field field : clazz.getFields()) {
            // Only String-typed fields are filled; public fields of other types are left
            // untouched.
            if (field.getType().equals(String.class)) {
                try {
                    field.set(this, this.bundle.getString(field.getName()));
                } catch (MissingResourceException e2) {
                    throw new TranslationStringMissingException("Translation missing for [" + clazz.getName() + ", " + locale.toString() + ", " + field.getName() + "]", e2);
                } catch (IllegalAccessException iae2) {
                    // Reflection failures are rethrown as Error rather than as translation
                    // exceptions.
                    throw new Error(iae2);
                } catch (IllegalArgumentException iae) {
                    throw new Error(iae);
                }
            }
        }
    }
}
