package breadcrumbs;

/**
 * Produces breadcrumbs and hands each to the sink registered last.
 */
public interface BreadcrumbEmitter {

    void registerBreadcrumbSink(BreadcrumbSink breadcrumbSink);

}
