package breadcrumbs;

/**
 * Receives breadcrumbs, the short texts that record what happened before a crash.
 */
public interface BreadcrumbSink {

    void addBreadcrumb(String breadcrumb);

}
