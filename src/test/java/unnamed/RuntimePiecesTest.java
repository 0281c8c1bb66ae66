/*
 * Plain JUnit tests of runtime pieces: script evaluation per runtime id on a web view, a started
 * coroutine that runs once, the channel segment factory, message dispatch codes, argument guards
 * that always throw, and the value semantics of VkpResults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import expo.modules.webview.DomWebView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ChannelSegment;

import org.junit.Test;

public class RuntimePiecesTest {
   /**
    * Blocks the test thread until the eval suspend lambda finishes, then returns its result.
    */
   private static Object eval(DomWebView view, int runtimeId, String script) throws InterruptedException {
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new JsiEvalSuspendLambda(view, runtimeId, script));
   }

   @Test
   public void scriptsRunInTheirOwnRuntime() throws Exception {
      DomWebView view = new DomWebView();
      // Runtime 1 keeps its globals between calls: title is defined here and read back in the next
      // call.
      assertEquals("undefined", eval(view, 1, "var title = 'Rechnung'; typeof other"));
      assertEquals("Rechnung 7", eval(view, 1, "title + ' ' + (3 + 4)"));
      // Runtime 2 does not see the title defined in runtime 1.
      assertEquals("undefined", eval(view, 2, "typeof title"));
   }

   /**
    * Continuation that records every result it is resumed with, so tests can count how often it
    * was resumed.
    */
   private static final class Completion implements Continuation<Object> {
      final List<Object> results = new ArrayList<>();

      @Override
      public CoroutineContext getContext() {
         return EmptyCoroutineContext.INSTANCE;
      }

      @Override
      public void resumeWith(Object result) {
         results.add(result);
      }
   }

   @Test
   public void startedCoroutineRunsItsBlockOnce() {
      Completion completion = new Completion();
      Completion receiver = new Completion();
      List<Object> receivers = new ArrayList<>();
      // The block records the receiver it is given and returns a value that must reach the
      // completion.
      StartedCoroutine coroutine = new StartedCoroutine(completion, receiver, (self, continuation) -> {
         receivers.add(self);
         return "fertig";
      });
      coroutine.resumeWith(Unit.INSTANCE);
      assertEquals(List.of(receiver), receivers);
      assertEquals(List.of("fertig"), completion.results);
      // A second resume throws, and neither the block nor the completion runs again.
      assertThrows(RuntimeException.class, () -> coroutine.resumeWith(Unit.INSTANCE));
      assertEquals(1, receivers.size());
      assertEquals(1, completion.results.size());
   }

   @Test
   public void segmentFactoryLinksTheNextSegment() {
      BufferedChannel channel = (BufferedChannel) ChannelKt.Channel(4, BufferOverflow.SUSPEND, null);
      ChannelSegment first = new ChannelSegment(0, null, channel, 0);
      // Requests segment 1 after first; the new segment links back to first and shares its
      // channel.
      ChannelSegment next = (ChannelSegment) SegmentFactory.INSTANCE.invoke(1L, first);
      assertEquals(1, next.id);
      assertSame(first, next.getPrev());
      assertSame(channel, next.getChannel());
      // A previous segment with no channel makes the factory throw.
      assertThrows(NullPointerException.class, () -> SegmentFactory.INSTANCE.invoke(1L, new ChannelSegment(0, null, null, 0)));
   }

   @Test
   public void messagesAnswerTheirDispatchCodes() {
      // Codes checked: 1 gives byte 1, 3 a layout holding the default, 4 a new instance, 5 a
      // builder for the default, and 6 the default itself, which is also registered.
      ProtoMessage proto = ProtoMessage.getDefaultInstance();
      assertEquals((byte) 1, proto.dispatchMethod(1, null));
      assertSame(proto, ((MessageLayout) proto.dispatchMethod(3, null)).defaultInstance);
      assertNotEquals(proto, proto.dispatchMethod(4, null));
      assertSame(proto, ((MessageBuilder) proto.dispatchMethod(5, null)).defaultInstance);
      assertSame(proto, proto.dispatchMethod(6, null));
      assertSame(proto, BaseMessage.defaultInstances.get(ProtoMessage.class));
      // Code 6 on a fresh SpanMessage gives the instance that is later checked as the registered
      // default.
      SpanMessage span = (SpanMessage) new SpanMessage().dispatchMethod(6, null);
      assertEquals((byte) 1, span.dispatchMethod(1, null));
      assertTrue(span.dispatchMethod(4, null) instanceof SpanMessage);
      assertSame(span, ((MessageBuilder) span.dispatchMethod(5, null)).defaultInstance);
      assertSame(span, BaseMessage.defaultInstances.get(SpanMessage.class));
   }

   @Test
   public void guardsAlwaysThrow() {
      // Every guard throws NullPointerException on null and ClassCastException on a String.
      for (ArgHandler guard : new ArgHandler[] {NullArgGuard.INSTANCE, NullListArgGuard.INSTANCE, ProtoFieldCodec.INSTANCE}) {
         assertThrows(NullPointerException.class, () -> guard.handle(null, null));
         assertThrows(ClassCastException.class, () -> guard.handle("wert", null));
      }
   }

   @Test
   public void vkpResultsCompareByTheirParts() {
      // The same status, text and flag give equal results with equal hashes; flipping the flag
      // breaks equality.
      VkpStatus status = new VkpStatus();
      TextNode text = new TextNode("Zeile", TextParcel.EMPTY);
      VkpResults results = new VkpResults(status, text, LineBoxParcels.EMPTY, true);
      VkpResults same = new VkpResults(status, text, LineBoxParcels.EMPTY, true);
      assertEquals(results, same);
      assertEquals(results.hashCode(), same.hashCode());
      assertNotEquals(results, new VkpResults(status, text, LineBoxParcels.EMPTY, false));
      // toString lists the parts in this fixed order.
      assertEquals("VkpResults{status=" + status + ", textParcel=" + text + ", lineBoxParcels=" + LineBoxParcels.EMPTY + ", fromColdCall=true}", results.toString());
      // createEmpty gives empty text and the shared empty line boxes.
      VkpResults empty = VkpResults.createEmpty(status);
      assertEquals("", empty.textParcel.text);
      assertSame(LineBoxParcels.EMPTY, empty.lineBoxParcels);
      // Null line boxes are refused at construction.
      assertThrows(NullPointerException.class, () -> new VkpResults(status, text, null, true));
   }
}
