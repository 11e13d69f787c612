/*
 * Holds one mutable loading flag, with equality, hash and string form based on that flag alone.
 */
package app.family.ui2;

public final class LoadMoreData{
    private boolean loading;

    public LoadMoreData(boolean loading) {
        this.loading = loading;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Equality and hash follow the mutable flag, so setLoading changes them; don't mutate an
     * instance while it is a hash-set element or map key.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadMoreData)) {
            return false;
        }
        return this.loading == ((LoadMoreData) obj).loading;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.loading);
    }

    @Override
    public String toString() {
        return "LoadMoreData(loading=" + this.loading + ")";
    }
}
