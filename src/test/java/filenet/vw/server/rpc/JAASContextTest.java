/*
 * Checks that JAASContext takes its user name from the subject's principal and that two contexts
 * over the same subject and URI are equal. It also checks that a context without a subject differs
 * from one with a subject.
 */
package filenet.vw.server.rpc;

import static org.junit.Assert.*;

import java.util.Collections;

import javax.security.auth.Subject;

import org.junit.Test;

import com.sun.security.auth.UserPrincipal;

public class JAASContextTest
{
    @Test
    public void aContextWithoutSubjectEqualsNoOther()
    {
        // The true first argument makes the subject read-only.
        Subject subject = new Subject(true, Collections.singleton(new UserPrincipal("alice")), Collections.emptySet(), Collections.emptySet());
        JAASContext alice = new JAASContext(subject, "http://localhost:9080/ce/");
        assertEquals("alice", alice.getUserName());
        assertEquals(alice, new JAASContext(subject, "http://localhost:9080/ce/"));
        // No subject, and none to renew it with.
        assertFalse(alice.equals(new JAASContext(null, "http://localhost:9080/ce/")));
    }
}
