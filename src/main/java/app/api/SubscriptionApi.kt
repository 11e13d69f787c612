package app.api;

import ec.o_2;
import ec.t_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import ru.brivarix.safety.family.network.dto.subscription.CardSubscriptionDtoResponse;
import ru.brivarix.safety.family.network.dto.subscription.GetSubscriptionDto;
import ru.brivarix.safety.family.network.dto.subscription.SbpPayResponseDto;
import ru.brivarix.safety.family.network.dto.subscription.SbpPayStatusResponse;
import ru.brivarix.safety.family.network.dto.subscription.SubscribeBeelineDto;
import ru.brivarix.safety.family.network.dto.subscription.SubscribeBeelineResponseDto;
import ru.brivarix.safety.family.network.dto.subscription.SubscriptionAliasDto;
import ru.brivarix.safety.family.network.dto.subscription.SubscriptionBeelineCodeDto;
import ru.brivarix.safety.network.api.ApiResponse;

/**
 * Three calls return bodies wrapped in ApiResponse, and the rest return their DTO directly or
 * Unit.
 */
public abstract interface SubscriptionApi
{
  @o_2("subscription/card/sbp")
  public abstract Object payBySbp(@ec.a_2 @NotNull SubscriptionAliasDto alias, @NotNull Continuation<? super ApiResponse<SbpPayResponseDto>> continuation);
  
  @o_2("subscription/beeline")
  public abstract Object subscribeBeeline(@ec.a_2 @NotNull SubscribeBeelineDto request, @NotNull Continuation<? super SubscribeBeelineResponseDto> continuation);
  
  @o_2("subscription/beeline/code")
  public abstract Object sendBeelineCode(@ec.a_2 @NotNull SubscriptionBeelineCodeDto request, @NotNull Continuation<? super Unit> continuation);
  
  /**
   * This shares the SubscriptionAliasDto body with payBySbp but returns a different wrapped DTO.
   */
  @o_2("subscription/card/init")
  public abstract Object initCardSubscription(@ec.a_2 @NotNull SubscriptionAliasDto alias, @NotNull Continuation<? super ApiResponse<CardSubscriptionDtoResponse>> continuation);
  
  @ec.f_2("subscription/list")
  public abstract Object getSubscriptions(@t_2("isCard") boolean isCard, @NotNull Continuation<? super GetSubscriptionDto> continuation);
  
  /**
   * The call takes no id or body, so the caller names no particular subscription.
   */
  @ec.b_2("subscription/card")
  public abstract Object cancelCardSubscription(@NotNull Continuation<? super Unit> continuation);
  
  @o_2("subscription/card/resume")
  public abstract Object resumeCardSubscription(@NotNull Continuation<? super Unit> continuation);
  
  @ec.f_2("subscription/paymentSbp/status")
  public abstract Object getSbpPayStatus(@t_2("payId") @NotNull String payId, @NotNull Continuation<? super ApiResponse<SbpPayStatusResponse>> continuation);
  
  public static abstract class DefaultImpls
  {
    /**
     * Bit 0x1 of mask stands for isCard, whose default is true. An omitted isCard therefore lists
     * with isCard set to true, even though the interface method declares no default itself.
     */
    public static Object getSubscriptionsDefault(SubscriptionApi api, boolean isCard, Continuation continuation, int mask, Object marker)
    {
      // A non-null marker means a super call with default arguments, which is rejected here.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSubscriptions");
      }
      if ((mask & 0x1) != 0) {
        isCard = true;
      }
      return api.getSubscriptions(isCard, continuation);
    }
  }
}
