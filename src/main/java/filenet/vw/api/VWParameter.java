package filenet.vw.api;

import java.io.Serializable;

import filenet.vw.server.VWField;

/**
 * A parameter of a step element: a field with its mode (in, out or both).
 */
public class VWParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWField field;

    protected VWParameter(VWField field)
    {
        // Keeps the field object itself, not a copy.
        this.field = field;
    }
}
