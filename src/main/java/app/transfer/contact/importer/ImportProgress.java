/*
 * Carries one item through an import along with its position, total, title and outcome. Lombok
 * adds accessors and a constructor that takes only data.
 */
package app.transfer.contact.importer;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class ImportProgress<T> {
    public final T data;
    public String title;
    public int total;
    public int index;
    public boolean success;
    public String failMsg;
}
