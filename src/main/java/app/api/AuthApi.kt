package app.api;

import ec.o_2;
import ec.t_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import ru.brivarix.safety.network.dto.auth.confirm.AuthConfirmDto;
import ru.brivarix.safety.network.dto.auth.confirm.AuthConfirmRequestDto;
import ru.brivarix.safety.network.dto.auth.confirm.MobileIdDto;
import ru.brivarix.safety.network.dto.auth.confirm.OtpMobileIdRequestDto;
import ru.brivarix.safety.network.dto.auth.phone.AuthPhoneDto;
import ru.brivarix.safety.network.dto.auth.phone.AuthPhoneRequestDto;
import ru.brivarix.safety.network.dto.auth.refresh.AuthRefreshDto;
import ru.brivarix.safety.network.dto.auth.refresh.AuthRefreshRequestDto;

/**
 * Each call suspends through its Continuation. Only getMobileIdResult wraps its result in
 * retrofit2.Response.
 */
public abstract interface AuthApi
{
  @o_2("auth/refresh")
  public abstract Object refresh(@ec.a_2 @NotNull AuthRefreshRequestDto request, @NotNull Continuation<? super AuthRefreshDto> continuation);
  
  /**
   * Wrapping the body in Response hands back the status code and headers along with it. A non-2xx
   * reply then reaches the caller instead of surfacing as an exception.
   */
  @ec.f_2("auth/mobileid/result")
  public abstract Object getMobileIdResult(@t_2("operationId") @NotNull String operationId, @NotNull Continuation<? super Response<AuthConfirmDto>> continuation);
  
  /**
   * authMobileId and authPhone share the request type AuthPhoneRequestDto but return different
   * DTOs.
   */
  @o_2("auth/mobileid")
  public abstract Object authMobileId(@ec.a_2 @NotNull AuthPhoneRequestDto request, @NotNull Continuation<? super MobileIdDto> continuation);
  
  @o_2("auth/phone")
  public abstract Object authPhone(@ec.a_2 @NotNull AuthPhoneRequestDto request, @NotNull Continuation<? super AuthPhoneDto> continuation);
  
  @o_2("auth/phone/confirm")
  public abstract Object confirmPhone(@ec.a_2 @NotNull AuthConfirmRequestDto request, @NotNull Continuation<? super AuthConfirmDto> continuation);
  
  @o_2("auth/mobileid/otp")
  public abstract Object sendMobileIdOtp(@ec.a_2 @NotNull OtpMobileIdRequestDto request, @NotNull Continuation<? super Unit> continuation);
}
