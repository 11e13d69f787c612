package billing;

/**
 * Empty placeholder class.
 */
public class Placeholder {}
