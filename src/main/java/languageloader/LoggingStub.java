package languageloader;

/**
 * Empty abstract class with no members, state or behavior of any kind.
 */
public abstract class LoggingStub {}
