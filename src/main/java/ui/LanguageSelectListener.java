package ui;

/**
 * Marks the screen that receives the language picked in LanguageAdapter. It declares no method:
 * the adapter writes the pick into LanguageActivity.selectedLanguage.
 */
public interface LanguageSelectListener {
}
